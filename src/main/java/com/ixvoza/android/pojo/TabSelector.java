/*
 * Describes a tab selector: heading, text, its screen containers, asynchronous destinations to
 * load, and tracking data.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.response.AsyncDestination;
import com.ixvoza.android.pojo.screen.ScreenView;

import java.util.List;

public class TabSelector {
    public String heading;
    public String text;
    public List<ScreenView> containers;
    public List<AsyncDestination> asyncDestinations;
    public Tracking tracking;
}
