/*
 * Supplies the pages of a ViewPager from a fixed list of tabs. Each page is inflated from a
 * layout, given its tab and the shared gradient, and tagged by position so the hosting screen can
 * find it later. Page titles come from the tab label, resolved with the injected customer store
 * and strings. The position lookups let the screen read a tab and choose the starting one.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.DetailViewTab;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.TabLabelHelper;

import java.util.List;

/**
 * One TabDetailViewLayout page per tab. Each page is tagged "tab:N" with its position.
 */
public class TabDetailPagerAdapter extends PagerAdapter {

    BillingCustomerStore store;
    LocalizationManager strings;

    private final Context context;
    private final List<DetailViewTab> tabs;
    private final VFGradient gradient;

    TabDetailPagerAdapter(Context context, List<DetailViewTab> tabs, VFGradient gradient) {
        // Fills store and strings, which getPageTitle reads when the tab bar asks for titles.
        AppComponentHolder.getComponent().inject(this);
        this.context = context;
        this.tabs = tabs;
        this.gradient = gradient;
    }

    DetailViewTab getTab(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.tabdetail_page, container, false);
        TabDetailViewLayout layout = page.findViewById(R.id.tabdetail_page_layout);
        layout.setTab(tabs.get(position), gradient);
        // The tag sits on the inner layout, not on the page root; the screen looks it up with the
        // same "tab:" + position text, so both must change together.
        layout.setTag("tab:" + position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so view identity is the whole
        // test.
        return view.equals(object);
    }

    /**
     * The tab label, else the display name of the subscriber the tab is for.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        DetailViewTab tab = tabs.get(position);
        return TabLabelHelper.resolveTabLabel(tab.tabLabel, tab.tabId, store, strings);
    }

    /**
     * The position of the tab with the id, or -1.
     */
    int indexOfTab(String tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            // A null id never matches, so it yields -1; with duplicate ids the first position
            // wins.
            if (tabId != null && tabId.equals(tabs.get(i).tabId)) {
                return i;
            }
        }
        return -1;
    }
}
