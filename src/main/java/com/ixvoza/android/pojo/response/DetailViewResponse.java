/*
 * Screen payload with an identifier, tracking data and the detail-view containers that make up the
 * screen.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.detail.DetailView;

import java.util.List;

public class DetailViewResponse {

    public String screenId;
    public Tracking tracking;

    public List<DetailView> containers;

}
