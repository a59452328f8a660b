/*
 * Opens a screen whose tabs come from the server. The path, title, colours, section and starting
 * tab id travel in the intent, the tabs are fetched once the views exist, and a skeleton animates
 * while the request runs. A valid answer builds a pager adapter and ties the tab bar to it, and a
 * failure shows an error panel that offers a retry only for connection errors. When a page is
 * selected, a listener recolours the tab indicator and asks that page to report its tracking.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DetailViewTab;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.DetailTabsResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.tabarray.Trackable;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;
import com.valraro.tfnetworkutils.request.RequestHandle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A server-driven detail screen in tabs, one TabDetailViewLayout page per tab.
 */
public class TabDetailViewActivity extends BaseActivity implements Callback<ApiResponse<DetailTabsResponse>>,
        View.OnClickListener {

    /**
     * Keys of the intent extras written by createIntent and read back in onCreate, loadTabs and
     * showTabs.
     */
    private static final String TITLE = "com.ixvoza.android.detailview.title";
    private static final String COLORS = "com.ixvoza.android.detailview.colors";
    private static final String PATH = "com.ixvoza.android.detailview.apipath";
    private static final String SECTION = "com.ixvoza.android.detailview.section";
    private static final String TAB_ID = "com.ixvoza.android.detailview.tabid";

    @BindView(R.id.tabdetail_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.tabdetail_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabdetail_skeleton)
    SkeletonView mSkeletonView;
    @BindView(R.id.tabdetail_error)
    DetailViewLayout mError;

    ApiClient apiClient;
    BillingCustomerStore session;
    Gson gson;
    LocalizationManager strings;
    AnalyticsTracker tracker;

    /**
     * Built only after a valid answer, so it is null until then; the page listener is attached in
     * the same step, so it never sees a null adapter.
     */
    private TabDetailPagerAdapter adapter;
    /**
     * The running tabs request, kept so onDestroy can cancel it.
     */
    private RequestHandle request;

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            DetailViewTab tab = adapter.getTab(position);
            if (!TextUtils.isEmpty(tab.indicatorColor)) {
                mTabLayout.setSelectedTabIndicatorColor(ColorUtils.parseColor(tab.indicatorColor));
            }
            // findViewWithTag searches the pager's descendants for the tag the adapter sets on the
            // inner layout. It returns null while that page is not attached, and the view it finds
            // is a TabDetailViewLayout, which implements Trackable.
            View page = mViewPager.findViewWithTag("tab:" + position);
            if (page != null) {
                ((Trackable) page).track();
            }
        }
    };

    /**
     * destination.api must be non-null; its tabId picks the first tab shown.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, TabDetailViewActivity.class);
        intent.putExtra(TITLE, destination.api.title);
        intent.putExtra(COLORS, destination.colors);
        intent.putExtra(PATH, destination.api.path);
        intent.putExtra(SECTION, destination.api.section);
        intent.putExtra(TAB_ID, destination.api.tabId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_tab_detail_view);

        // The gradient must be read before it colours the screen, the error panel and the support
        // helper.
        gradient = getIntent().getParcelableExtra(COLORS);
        ColorUtils.applyGradient(this, gradient);
        mError.setGradient(gradient);
        setTitle(getIntent().getStringExtra(TITLE));
        supportHelper = new SupportHelper(session.getActiveCustomer(), this, gradient, getIntent().getStringExtra(SECTION),
                strings.getString("general.survey.screen_title"), tracker);
        mSkeletonView.setType(this, SkeletonView.SkeletonType.fromName(getIntent().getStringExtra(SECTION)));
        // Runs last, as it needs the injected client and the bound views.
        loadTabs();
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * Clears any earlier error before the skeleton starts, so a retry shows only the loading
     * state.
     */
    private void loadTabs() {
        mError.setVisibility(View.GONE);
        mSkeletonView.startAnimation();
        request = apiClient.getDetailTabsAtPath(getIntent().getStringExtra(PATH), this);
    }

    @Override
    public void onResponse(Call<ApiResponse<DetailTabsResponse>> call, Response<ApiResponse<DetailTabsResponse>> response) {
        mSkeletonView.stopAnimation(() -> {
            // A valid answer with an empty tab list still passes here; showTabs then gets zero
            // pages.
            if (NetUtils.isApiResponseValid(response) && response.body().object.tabs != null) {
                showTabs(response.body().object);
            } else {
                CharSequence message = NetUtils.parseErrorMessage(response, gson);
                // The server's own error text wins; an empty one falls back to the generic text,
                // and no retry is offered.
                showError(strings.getHtml("general.error_message.dashboard.http_500.title"),
                        TextUtils.isEmpty(message) ? strings.getDashboardHttp500Text() : message, null);
            }
        });
    }

    @Override
    public void onFailure(Call<ApiResponse<DetailTabsResponse>> call, Throwable t) {
        mSkeletonView.stopAnimation(() -> {
            // Only a connection error offers a retry.
            if (NetUtils.isConnectionError(t)) {
                showError(strings.getHtml("general.error_message.dashboard.no_connection.title"),
                        strings.getDashboardNoConnectionText(), this);
            } else {
                showError(strings.getHtml("general.error_message.dashboard.http_500.title"),
                        strings.getDashboardHttp500Text(), null);
            }
        });
    }

    private void showTabs(DetailTabsResponse response) {
        setScreenName(response.screenId);
        tracker.trackTracking(response.tracking);
        adapter = new TabDetailPagerAdapter(this, response.tabs, gradient);
        mViewPager.setAdapter(adapter);
        // This reads the titles through the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // With a single tab there is nothing to pick from.
        mTabLayout.setVisibility(response.tabs.size() > 1 ? View.VISIBLE : View.GONE);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // A missing or unknown tab id gives -1, which is clamped to 0: with tabs A and B and id
        // "C", the first tab shows.
        int index = Math.max(0, adapter.indexOfTab(getIntent().getStringExtra(TAB_ID)));
        mViewPager.setCurrentItem(index);
        // With zero tabs there is no page to select or track.
        if (adapter.getCount() > 0) {
            // Posted so that the page exists before it reports its tracking.
            mViewPager.post(() -> pageChangeListener.onPageSelected(index));
        }
    }

    private void showError(CharSequence title, CharSequence message, View.OnClickListener retryListener) {
        mError.setVisibility(View.VISIBLE);
        mError.showMessage(title, message, retryListener);
    }

    /**
     * The retry button of the error.
     */
    @Override
    public void onClick(View v) {
        // Hides the error and fetches the tabs again; this listener is passed only for connection
        // errors.
        loadTabs();
    }
}
