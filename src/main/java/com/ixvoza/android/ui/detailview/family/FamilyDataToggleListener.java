/*
 * Turns a switch's checked-state change into a call to
 * FamilyDataSettingsActivity.confirmDisconnect, passing the ChangeTracker captured at creation,
 * the switch itself and its new checked state.
 */
package com.ixvoza.android.ui.detailview.family;

import android.widget.CompoundButton;

import com.ixvoza.android.messaging.ChangeTracker;

final class FamilyDataToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final FamilyDataSettingsActivity activity;
	private final ChangeTracker settings;

	private FamilyDataToggleListener (FamilyDataSettingsActivity activity, ChangeTracker settings) {
		this.activity = activity;
		this.settings = settings;
	}

	public static CompoundButton.OnCheckedChangeListener create (FamilyDataSettingsActivity activity, ChangeTracker settings) {
		return new FamilyDataToggleListener(activity, settings);
	}

	/**
	 * Fires on every checked change once attached, including changes made from code with
	 * setChecked.
	 */
	@Override
	public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		activity.confirmDisconnect(settings, buttonView, isChecked);
	}

}
