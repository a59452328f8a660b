/*
 * Pages a TabsResponse in a ViewPager: each VFTab becomes a page inflated from the screenview
 * layout and filled from the tab's JSON, and an optional TabSelector adds a TabSelectorView as
 * page 0. Whenever a selector exists, pager positions map to tabs by subtracting one, a rule
 * shared by instantiateItem, getPageTitle, bindTab, getTab and indexOfTab. Dependencies are
 * injected in the constructor, and only the first page this adapter instantiates calls track.
 */
package com.ixvoza.android.ui.tabarray;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.TabSelector;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFTab;
import com.ixvoza.android.pojo.response.TabsResponse;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.views.ScreenTabView;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.TabLabelHelper;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    BillingCustomerStore accountStore;
    LocalizationManager stringProvider;
    Gson gson;

    private final Context context;
    private final TabSelector selector;
    private final List<VFTab> tabs;
    private final SkeletonView.SkeletonType skeletonType;
    private final VFGradient gradient;
    private final TabSelectorView.TabSelectionListener tabListener;
    private final SkeletonView skeleton;

    /**
     * True until the first instantiateItem call, which clears it so that only one page per adapter
     * is tracked.
     */
    private boolean firstPage;

    TabPagerAdapter(Context context, TabsResponse response, VFGradient gradient,
                    SkeletonView skeleton, SkeletonView.SkeletonType skeletonType) {
        this(context, response, gradient, null, skeleton, skeletonType);
    }

    TabPagerAdapter(Context context, TabsResponse response, VFGradient gradient, TabSelectorView.TabSelectionListener tabListener,
                    SkeletonView skeleton, SkeletonView.SkeletonType skeletonType) {
        // Fills accountStore, stringProvider and gson before anything else, because
        // instantiateItem, getPageTitle and bindTab read them.
        AppComponentHolder.getComponent().inject(this);

        this.context = context;
        this.selector = response.selector;
        this.tabs = response.tabs;
        this.gradient = gradient;
        this.tabListener = tabListener;
        this.skeleton = skeleton;
        this.skeletonType = skeletonType;

        firstPage = true;
    }

    // When a selector is present it occupies the first page, shifting the tabs by one
    @Override
    public int getCount() {
        return selector == null ? tabs.size() : tabs.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view;
        // Every position is a tab page except position 0 when a selector is present.
        if (selector == null || position != 0) {
            // With a selector, pager position 3 shows tabs.get(2); without one, position 3 shows
            // tabs.get(3).
            int tabPosition = selector == null ? position : position - 1;

            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.screenview, container, false);
            // Tags use the pager position, not the tab index: with a selector, tabs.get(0) sits
            // under "tabroot:1" and "tab:1".
            ButterKnife.findById(view, R.id.screen_view_container).setTag("tabroot:" + position);
            container.addView(view);

            ScreenViewLayout layout = ButterKnife.findById(view, R.id.screen_view_layout);
            layout.setGradient(gradient);
            layout.setSkeletonType(skeletonType);
            layout.setSkeletonView(skeleton);
            layout.setPageSkeletonView(ButterKnife.findById(view, R.id.screen_view_skeleton));
            // The tab is turned back into JSON with the injected Gson and handed to the layout as
            // a string.
            layout.applyTabJson(gson.toJson(tabs.get(tabPosition)));
            layout.setAsyncDestinations(tabs.get(tabPosition).asyncDestinations);
            layout.setTag("tab:" + position);

            // ViewPager also instantiates neighbouring pages, but only the first page this adapter
            // creates gets tracked.
            if (firstPage) {
                firstPage = false;
                layout.track();
            }
        } else {
            // The selector page is built in code rather than inflated, and populate starts its
            // asynchronous row loading.
            TabSelectorView tabSelectorView = new TabSelectorView(context);
            view = tabSelectorView;
            tabSelectorView.populate(selector, tabs, gradient, tabListener);

            if (firstPage) {
                firstPage = false;
                tabSelectorView.track();
            }

            tabSelectorView.setTag("tab:" + position);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem uses the page view itself as its key, so a page belongs to the key only
        // when it is that same view.
        return view.equals(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle;
        // Same position mapping as instantiateItem; the selector page takes its heading as the
        // title.
        if (position != 0 || selector == null) {
            int tabPosition = selector == null ? position : position - 1;
            pageTitle = TabLabelHelper.getTabLabel(tabs.get(tabPosition), accountStore, stringProvider);
        } else {
            pageTitle = selector.heading;
        }

        return pageTitle;
    }

    /**
     * Fills a tab-strip entry: tab pages get their label as title and getTabLabelIfPresent as
     * subtitle, which may be null; the selector gets its heading and no subtitle.
     */
    public void bindTab(int position, ScreenTabView tabView) {
        if (position != 0 || selector == null) {
            int tabPosition = selector == null ? position : position - 1;
            VFTab vfTab = tabs.get(tabPosition);

            tabView.setTitle(TabLabelHelper.getTabLabel(vfTab, accountStore, stringProvider));
            tabView.setSubtitle(TabLabelHelper.getTabLabelIfPresent(vfTab, accountStore));
        } else {
            tabView.setTitle(selector.heading);
            tabView.setSubtitle(null);
        }
    }

    /**
     * Fills an existing TabSelectorView with the same data as the selector page; selector must be
     * non-null, since populate reads its text.
     */
    void bindSelector(TabSelectorView selectorView) {
        selectorView.populate(selector, tabs, gradient, tabListener);
    }

    /**
     * Maps a pager position to a tab: with a selector, position 2 returns tabs.get(1) and position
     * 0 returns tabs.get(0); without one, the index is used unchanged.
     */
    VFTab getTab(int index) {
        if (index != 0 || selector == null) {
            if (selector != null) {
                index--;
            }
        } else {
            tabs.get(index);
        }

        return tabs.get(index);
    }

    /**
     * Reverse of the position mapping: with a selector, a match at tabs index 0 returns pager
     * position 1. It returns -1 for a null id, a null or empty list, or no match, and the first
     * match wins when ids repeat.
     */
    int indexOfTab(String tabId) {
        if ((tabId == null) || (tabs == null) || tabs.isEmpty()) {
            return -1;
        }

        int offset = (selector == null) ? 0 : 1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabId.equals(tabs.get(i).tabId)) {
                return i + offset;
            }
        }

        return -1;
    }
}
