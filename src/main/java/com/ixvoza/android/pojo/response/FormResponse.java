/*
 * Form screen payload: the detail-view containers, the form's button and tracking data.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.detail.DetailViewFormButton;

import java.util.List;

public class FormResponse {
    public List<DetailView> containers;
    public DetailViewFormButton formButton;
    public Tracking tracking;
}
