/*
 * Screen payload with an identifier, tracking data and the list of detail-view tabs to show.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.DetailViewTab;
import com.ixvoza.android.pojo.Tracking;

import java.util.List;

public class DetailTabsResponse {
    public String screenId;
    public Tracking tracking;
    public List<DetailViewTab> tabs;
}
