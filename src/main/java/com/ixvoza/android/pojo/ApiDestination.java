/*
 * Describes a navigation target: its kind from ApiDestinationType plus tab id, section, path and
 * title strings.
 */
package com.ixvoza.android.pojo;

public class ApiDestination {

    public ApiDestinationType object;
    public String tabId;
    public String section;
    public String path;
    public String title;

    public enum ApiDestinationType {
        Dashboard, Screen, SubscriberScreen, DetailView, TabDetailView
    }

}
