/*
 * Describes one tab: its label, content URL, id, screen containers, asynchronous destinations,
 * tracking and a toast.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.response.AsyncDestination;
import com.ixvoza.android.pojo.screen.ScreenView;

import java.util.List;

public class VFTab {
    public String tabLabel;
    public String contentUrl;
    public String tabId;
    public List<ScreenView> containers;
    public List<AsyncDestination> asyncDestinations;
    public Tracking tracking;
    public VFToast toast;
}
