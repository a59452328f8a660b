/*
 * Tabbed screen payload: an identifier, the tab selector, the list of tabs and tracking data.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.TabSelector;
import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.VFTab;

import java.util.List;

public class TabsResponse {
    public String screenId;
    public TabSelector selector;
    public List<VFTab> tabs;
    public Tracking tracking;
}
