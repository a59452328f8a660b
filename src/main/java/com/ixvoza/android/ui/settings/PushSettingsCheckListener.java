/*
 * Turns a CompoundButton check change into a call on PushSettingsActivity, passing the button and
 * its new state through unchanged.
 */
package com.ixvoza.android.ui.settings;

import android.widget.CompoundButton;

final class PushSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final PushSettingsActivity activity;

    private PushSettingsCheckListener(PushSettingsActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener createListener(PushSettingsActivity activity) {
        return new PushSettingsCheckListener(activity);
    }

    /**
     * Runs on any change of checked state, including setChecked called from code, not only on
     * taps.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onNotificationToggled(buttonView, isChecked);
    }
}
