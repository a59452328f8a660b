/*
 * Adapts TabArrayActivity.onTabSelected to TabSelectorView.TabSelectionListener, binding the
 * TabsResponse given at creation so the activity receives both the response and the tapped tab.
 */
package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.pojo.VFTab;
import com.ixvoza.android.pojo.response.TabsResponse;

final class TabSelectedListener implements TabSelectorView.TabSelectionListener {
    private final TabArrayActivity activity;
    private final TabsResponse response;

    private TabSelectedListener(TabArrayActivity activity, TabsResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public static TabSelectorView.TabSelectionListener create(TabArrayActivity activity, TabsResponse response) {
        return new TabSelectedListener(activity, response);
    }

    /**
     * The tab comes from the tag of the tapped row view in TabSelectorView.
     */
    @Override public void onTabSelected(VFTab tab) {
        activity.onTabSelected(response, tab);
    }
}
