/*
 * Combines a usecase or API target with tracking, colors, a support-bar flag and parameters for
 * updating a container.
 */
package com.ixvoza.android.pojo;

import java.util.HashMap;

public class VFDestination {
    public UsecaseDestination usecase;
    public Tracking tracking;
    public VFGradient colors;
    public boolean showSupportBar;

    public ApiDestination api;

    public HashMap<String, String> updateContainerParameters;

}
