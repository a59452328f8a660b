/*
 * Shows a screen whose content is fetched as a list of tabs from the API path in the launching
 * intent. Exactly one tab is rendered directly in a scrolling layout; any other count goes into a
 * ViewPager with a TabLayout. onCreate reads the intent and any deep link, then shows content
 * either at once or after a circular reveal. showContent runs one-time setup and calls loadTabs,
 * whose Rx subscription feeds showTabsResponse or showError; that subscription is disposed before
 * each new load and on destroy. Pages are found through the view tags "tab:N" and "tabroot:N",
 * which the page-selection, data-change and refresh paths all rely on.
 */
package com.ixvoza.android.ui.tabarray;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.google.gson.Gson;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.NetworkErrorViewData;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFTab;
import com.ixvoza.android.pojo.response.TabsResponse;
import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.animation.CircularRevealTransition;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.FlashableScrollView;
import com.ixvoza.android.ui.views.ScreenTabView;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.TabLabelHelper;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabArrayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Scroll distance in pixels over which the toolbar divider fades from transparent to opaque;
     * see handleScrollChanged.
     */
    @BindDimen(R.dimen.scrollview_divideralpha_distance)
    int mScrollviewDividerAlphaRange;

    @BindView(R.id.screen_view_container)
    View mSingleSubscriber;
    @BindView(R.id.screen_view_skeleton)
    SkeletonView mSkeletonView;
    @BindView(R.id.screen_view_layout)
    ScreenViewLayout mContainer;

    @BindView(R.id.subscriber_array_multi)
    View mMultipleSubscribers;
    @BindView(R.id.subscriber_array_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.subscriber_array_pager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar_divider)
    View mToolbarDivider;
    @BindView(R.id.dashboard_transition_view)
    View mTransitionView;

    /**
     * Expected to be set by the inject call at the start of onCreate, since nothing else in this
     * class assigns these fields.
     */
    ApiClient apiClient;
    Gson gson;
    LocalizationManager stringProvider;
    BillingCustomerStore session;
    NetworkErrorViewDataMapper errorMapper;
    AnalyticsTracker tracker;
    /**
     * Guards the one-time setup in showContent; every later call takes the other branch.
     */
    private boolean initialized;
    private TabPagerAdapter tabAdapter;
    /**
     * Id of the tab to open first. It comes from the intent, may be replaced by handleDeepLink,
     * and is matched against the adapter in showTabPager.
     */
    private String tabId;
    /**
     * Subscription of the tabs request in flight, disposed by showLoader.
     */
    private Disposable disposable;
    /**
     * Stays none until the first loadTabs resolves it from the section extra; later loads reuse
     * the resolved type.
     */
    private SkeletonView.SkeletonType skeletonType = SkeletonView.SkeletonType.none;

    /**
     * Runs on each pager page change, and by hand once after the initial jump in showTabPager, to
     * show a tab's pending toast, select its subscriber, flash its scroll root and track the page.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only a page tagged tab:N that is a ScreenViewLayout gets the toast and the
            // subscriber selection.
            View tabView = mViewPager.findViewWithTag("tab:" + position);
            if (tabView instanceof ScreenViewLayout) {
                VFTab tab = tabAdapter.getTab(position);
                if (tab != null) {
                    if (tab.toast != null) {
                        showToast(tab.toast.message, IconResolver.resolve(tab.toast.icon));
                        tracker.trackTracking(tab.toast.tracking);
                        // Clearing the toast makes it show only on the first visit to this tab.
                        tab.toast = null;
                    }
                    TabLabelHelper.selectSubscriber(tab, session);
                }
            }

            // A page's scroll root is tagged tabroot:N; a page without one is skipped.
            FlashableScrollView rootView = (FlashableScrollView) mViewPager.findViewWithTag("tabroot:" + position);
            if (rootView != null) {
                rootView.flash();
            }
            if (tabView != null) {
                ((Trackable) tabView).track();
            }
        }
    };

    /**
     * Copies the destination's title, colors, API path, section and tab id into extras that
     * onCreate, showContent and loadTabs read back.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, TabArrayActivity.class);
        intent.putExtra("com.ixvoza.android.screen.title", destination.api.title);
        intent.putExtra("com.ixvoza.android.screen.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.screen.apipath", destination.api.path);
        intent.putExtra("com.ixvoza.android.screen.section", destination.api.section);
        intent.putExtra("com.ixvoza.android.screen.tabid", destination.api.tabId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first because session, stringProvider and tracker are read a few lines
        // below.
        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_tab_array);
        gradient = getIntent().getParcelableExtra("com.ixvoza.android.screen.colors");
        supportHelper = new SupportHelper(session.getActiveCustomer(),
                this,
                gradient,
                getIntent().getStringExtra("com.ixvoza.android.screen.section"),
                stringProvider.getHtml("general.survey.screen_title"),
                tracker);

        // The deep link handled next can override this intent value.
        tabId = getIntent().getStringExtra("com.ixvoza.android.screen.tabid");
        handleDeepLink();
        // Content is shown straight away when restoring state saved with the animate flag, or when
        // the intent lacks the dashboard transition flag. Only a fresh launch with that flag plays
        // the enter transition.
        if (shouldAnimate(savedInstanceState)) {
            showContent();
        } else {
            runEnterTransition();
        }
    }

    private boolean shouldAnimate(Bundle savedInstanceState) {
        return (savedInstanceState != null && savedInstanceState.getBoolean("com.ixvoza.android.screen.instance_state_animate"))
                || !getIntent().getBooleanExtra("com.ixvoza.android.ui.transitions.dashboard.transition", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always set, so a recreated activity skips the enter transition via shouldAnimate.
        outState.putBoolean("com.ixvoza.android.screen.instance_state_animate", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCurrentTab();
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending tabs request so its callbacks no longer reach this activity's
        // views.
        showLoader();
        super.onDestroy();
    }

    private void showLoader() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void handleDeepLink() {
        String url = DeepLinkLogger.get("deeplink_url", null);
        // A non-empty stored deeplink_url is removed first, so the no-permission toast below
        // appears only once for it.
        if (!TextUtils.isEmpty(url)) {
            DeepLinkLogger.remove("deeplink_url");
            showToast(stringProvider.getHtml("general.error.message.quick_links.no_permission"), R.drawable.icon_toast_warning);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("com.ixvoza.android.helpers.destination.key_deeplink"))) {
            Uri uri = Uri.parse(getIntent().getStringExtra("com.ixvoza.android.helpers.destination.key_deeplink"));
            // A path with fewer than six segments, for example three, clears tabId to an empty
            // string instead of keeping the intent value.
            if (uri.getPathSegments() != null) {
                // The tab id is the sixth path segment of the deep link
                tabId = uri.getPathSegments().size() < 6 ? "" : uri.getPathSegments().get(5);
            }
        }
    }

    private void runEnterTransition() {
        // The reveal runs only on Lollipop and later, with animations enabled, and when the
        // activity was not started for a result; otherwise content appears without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isEnabled(this) && getCallingActivity() == null) {
            ColorUtils.applyTransitionGradient(this, gradient, mTransitionView);
            // Zero turns off the window background fade during the transition.
            getWindow().setTransitionBackgroundFadeDuration(0);
            // showContent is handed to the transition as its callback, so setup is not run
            // directly here.
            CircularRevealTransition.applyTransition(this, rootLayout, gradient, this::showContent);
        } else {
            showContent();
        }
    }

    final void showContent() {
        // Later calls hide the toolbar and the single-tab container instead of repeating the
        // setup.
        if (initialized) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
            mContainer.setVisibility(View.GONE);
        } else {
            // First call: applies the gradient, hides the transition overlay, sets the title from
            // the intent and starts loading tabs.
            initialized = true;

            ColorUtils.applyGradient(this, gradient);
            mContainer.setGradient(gradient);
            mTransitionView.setVisibility(View.GONE);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getIntent().getStringExtra("com.ixvoza.android.screen.title"));
            }
            loadTabs();
        }
    }

    private void loadTabs() {
        if (skeletonType == SkeletonView.SkeletonType.none) {
            skeletonType = SkeletonView.SkeletonType.fromName(getIntent().getStringExtra("com.ixvoza.android.screen.section"));
        }
        mSkeletonView.setType(this, skeletonType);
        mSkeletonView.startAnimation();
        mContainer.setVisibility(View.GONE);

        // Disposes any earlier request first, so a retry leaves only this subscription delivering
        // results.
        showLoader();
        disposable = apiClient.getTabsAtPath(getIntent().getStringExtra("com.ixvoza.android.screen.apipath"))
                .subscribe(this::showTabsResponse, this::showError);
    }

    void showTabsResponse(TabsResponse data) {
        if (data.tabs != null) {
            setScreenName(data.screenId);

            // Exactly one tab is rendered inline; zero or several tabs go to the pager.
            if (data.tabs.size() == 1) {
                showSingleTab(data);
            } else {
                showTabPager(data);
            }
            tracker.trackTracking(data.tracking);
        } else {
            // A response without a tabs list is handled like a failed request.
            showError(new IllegalArgumentException("response with null tabs"));
        }
    }

    private void showSingleTab(TabsResponse data) {
        // Switches to the single scrolling layout and hides the pager.
        mToolbarDivider.setVisibility(View.VISIBLE);
        mSingleSubscriber.setVisibility(View.VISIBLE);
        mMultipleSubscribers.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);

        if (data.tabs != null) {
            mContainer.setSkeletonView(mSkeletonView);
            // Only the first tab's containers are loaded.
            mContainer.loadViews(data.tabs.get(0).containers);

            VFTab tab = data.tabs.get(0);
            if (tab != null) {
                TabLabelHelper.selectSubscriber(tab, session);
                if (tab.toast != null) {
                    showToast(tab.toast.message, IconResolver.resolve(tab.toast.icon));
                    tracker.trackTracking(tab.toast.tracking);
                    // Cleared so the toast appears only once.
                    tab.toast = null;
                }
            }

            // The divider starts hidden at the top; the scroll listener raises its alpha.
            mToolbarDivider.setAlpha(0);
            ScrollView scrollView = (ScrollView) mSingleSubscriber;
            // Fade the toolbar divider in while scrolling down
            scrollView.getViewTreeObserver().addOnScrollChangedListener(ScrollChangeListener.create(this, scrollView));
        }
    }

    void handleScrollChanged(ScrollView scrollView) {
        // Example: with a range of 100 px, scrollY 40 gives alpha 0.4, and scrollY 250 is capped
        // at 1.0. The float multiply avoids integer division.
        float alpha = Math.min(1.0F, scrollView.getScrollY() / (mScrollviewDividerAlphaRange * 1.0F));
        mToolbarDivider.setAlpha(alpha);
    }

    private void showTabPager(TabsResponse data) {
        mSingleSubscriber.setVisibility(View.GONE);
        mMultipleSubscribers.setVisibility(View.VISIBLE);

        // With a selector in the response, the adapter also receives a TabSelectedListener built
        // from this activity and the response.
        if (data.selector == null) {
            tabAdapter = new TabPagerAdapter(this, data, gradient, mSkeletonView, skeletonType);
        } else {
            tabAdapter = new TabPagerAdapter(this, data, gradient, TabSelectedListener.create(this, data),
                    mSkeletonView, skeletonType);
        }

        mViewPager.setAdapter(tabAdapter);
        // An unknown tabId gives a negative index. The first tab's subscriber is then selected
        // instead, and the pager stays on its default page.
        int index = tabAdapter.indexOfTab(tabId);
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        } else {
            selectFirstTab();
        }

        // Links the tab strip to the adapter's pages; each tab then gets a custom ScreenTabView
        // bound by the adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            attachTabView(i);
        }

        // The page listener is added only afterwards, so the initial jump never fires it. Posting
        // calls the listener by hand once the pager has laid out its pages, when the tagged views
        // can be found.
        if (index >= 0) {
            mViewPager.post(() -> pageChangeListener.onPageSelected(index));
        }

        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    void onTabSelected(TabsResponse data, VFTab tab) {
        if (data.tabs != null) {
            // The pager position is one more than the tab's index in the response. For example,
            // the tab at index 0 opens page 1, and a tab not in the list gives -1 + 1 = page 0.
            int position = data.tabs.indexOf(tab) + 1;
            mViewPager.setCurrentItem(position);
        }
    }

    private void selectFirstTab() {
        // An empty adapter leaves the subscriber unchanged.
        if (tabAdapter.getCount() > 0) {
            VFTab tab = tabAdapter.getTab(0);
            if (tab != null) {
                TabLabelHelper.selectSubscriber(tab, session);
            }
        }
    }

    void attachTabView(int position) {
        TabLayout.Tab tabItem = mTabLayout.getTabAt(position);
        if (tabItem != null) {
            // An existing custom view is reused; only a tab without one gets a new ScreenTabView
            // before the adapter binds it.
            ScreenTabView tabView = (ScreenTabView) tabItem.getCustomView();
            if (tabView == null) {
                tabView = new ScreenTabView(this);
                tabItem.setCustomView(tabView);
            }
            tabAdapter.bindTab(position, tabView);
        }
    }

    void showError(Throwable t) {
        // IOExceptions are not logged; other failures are logged at debug level.
        if (!(t instanceof IOException)) {
            Timber.d(t);
        }

        mContainer.setVisibility(View.VISIBLE);
        // The error view appears only once the skeleton has stopped. This activity is the error
        // view's click listener, so a tap reaches onClick and retries loadTabs.
        mSkeletonView.stopAnimation(() -> showNetworkError(errorMapper.toViewData(t), this));
    }

    private void showNetworkError(NetworkErrorViewData data, View.OnClickListener onClickListener) {
        mSingleSubscriber.setVisibility(View.VISIBLE);
        mMultipleSubscribers.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        mContainer.showNetworkError(data, onClickListener);
    }

    @Override
    public void onClick(View v) {
        loadTabs();
    }

    private void refreshCurrentTab() {
        // Only the pager layout is refreshed: the current tab's title is recomputed, and every
        // TabSelectorView page child is rebound.
        if (mMultipleSubscribers.getVisibility() == View.VISIBLE) {
            TabLayout.Tab currentTab = mTabLayout.getTabAt(mViewPager.getCurrentItem());
            if (currentTab != null) {
                currentTab.setText(tabAdapter.getPageTitle(mViewPager.getCurrentItem()));
            }

            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                if (mViewPager.getChildAt(i) instanceof TabSelectorView) {
                    tabAdapter.bindSelector((TabSelectorView) mViewPager.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void onDataChanged(String theJson) {
        // The JSON is parsed into a ScreenView and applied to the layout on screen; a null parse
        // result or no current layout leaves the screen unchanged.
        ScreenView main = gson.fromJson(theJson, ScreenView.class);
        ScreenViewLayout layout = getCurrentLayout();
        if (main != null && layout != null) {
            layout.updateContainer(main);
        }
    }

    private ScreenViewLayout getCurrentLayout() {
        // The single-tab container wins while it is visible; otherwise this returns the pager's
        // current page, or null if that page is not a ScreenViewLayout.
        return mContainer.getVisibility() == View.VISIBLE ? mContainer : getLayoutAt(mViewPager.getCurrentItem());
    }

    private List<ScreenViewLayout> getVisibleLayouts() {
        if (mContainer.getVisibility() == View.VISIBLE) {
            return Collections.singletonList(mContainer);
        } else {
            List<ScreenViewLayout> layouts = new ArrayList<>();
            // Covers the current page plus the offscreen limit on each side. For example, page 2
            // with limit 1 checks pages 1 to 3; indexes with no tagged layout, such as -1, are
            // skipped.
            for (int i = mViewPager.getCurrentItem() - mViewPager.getOffscreenPageLimit(); i <= mViewPager.getCurrentItem() + mViewPager.getOffscreenPageLimit(); i++) {
                ScreenViewLayout layout = getLayoutAt(i);
                if (layout != null) {
                    layouts.add(layout);
                }
            }
            return layouts;
        }
    }

    private ScreenViewLayout getLayoutAt(int index) {
        View view = mViewPager.findViewWithTag("tab:" + index);
        return view instanceof ScreenViewLayout ? (ScreenViewLayout) view : null;
    }

    @Override
    public void finish() {
        // Clears the session's active subscriber before the activity closes.
        session.setActiveSubscriber((Subscriber) null);
        super.finish();
    }

    @Override
    public void onReady() {
        // Reloads the tabs, as the retry click does.
        loadTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 7000 also rebinds the current tab's view before refreshing; 9000 only
        // refreshes the presenters of the loaded layouts.
        if (requestCode == 7000) {
            attachTabView(mViewPager.getCurrentItem());
            refreshVisibleLayouts();
        } else if (requestCode == 9000) {
            refreshVisibleLayouts();
        }
    }

    private void refreshVisibleLayouts() {
        for (ScreenViewLayout l : getVisibleLayouts()) {
            l.refreshPresenters();
        }
    }
}
