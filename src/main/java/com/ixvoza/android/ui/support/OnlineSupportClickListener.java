/*
 * View click listener bound to one VFDestination. Each click forwards that destination and the
 * clicked view to OnlineSupportPickerActivity.onSupportOptionSelected, so with one listener per
 * option the activity can tell which option was chosen.
 */
package com.ixvoza.android.ui.support;

import android.view.View;

import com.ixvoza.android.pojo.VFDestination;

final class OnlineSupportClickListener implements View.OnClickListener {

    private final OnlineSupportPickerActivity activity;
    private final VFDestination destination;

    private OnlineSupportClickListener(OnlineSupportPickerActivity activity, VFDestination destination) {
        this.activity = activity;
        this.destination = destination;
    }

    public static View.OnClickListener create(OnlineSupportPickerActivity activity, VFDestination destination) {
        return new OnlineSupportClickListener(activity, destination);
    }

    @Override
    public void onClick(View view) {
        activity.onSupportOptionSelected(destination, view);
    }
}
