/*
 * Generic screen payload: an identifier, tracking data and the screen view containers to render.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.screen.ScreenView;

import java.util.List;

public class ScreenResponse {
    public String screenId;
    public Tracking tracking;
    public List<ScreenView> containers;
}
