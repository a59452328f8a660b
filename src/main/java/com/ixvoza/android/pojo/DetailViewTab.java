/*
 * Describes one tab of a detail screen: its id, label, indicator color, title, content URL, nested
 * DetailView containers and tracking data.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.detail.DetailView;

import java.util.List;

public class DetailViewTab {
    public String contentUrl;
    public String tabId;
    public String tabLabel;
    public String indicatorColor;
    public String title;
    public List<DetailView> containers;
    public Tracking tracking;
}
