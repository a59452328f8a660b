/*
 * Bundles tracking data: state and action events, a pixel URL and marketing-cloud tracking.
 */
package com.ixvoza.android.pojo;

public class Tracking {

    public String dalnonex;
    public TrackingType state;
    public TrackingType action;
    public String trackingPixelUrl;
    public IBMTracking ibmMarketingCloud;

}
