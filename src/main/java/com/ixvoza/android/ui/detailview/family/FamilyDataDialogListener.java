/*
 * Ties a ChangeTracker and an enabled flag to a dialog button, so a click calls
 * FamilyDataSettingsActivity.applyDialogChoice with both values captured at creation plus the
 * dialog and the pressed button index.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.DialogInterface;

import com.ixvoza.android.messaging.ChangeTracker;

final class FamilyDataDialogListener implements DialogInterface.OnClickListener {

	private final FamilyDataSettingsActivity activity;
	private final ChangeTracker settings;
	/**
	 * Fixed when the listener is built, so the click always reports the state chosen when the
	 * dialog was created.
	 */
	private final boolean enabled;

	private FamilyDataDialogListener (FamilyDataSettingsActivity activity, ChangeTracker settings, boolean enabled) {
		this.activity = activity;
		this.settings = settings;
		this.enabled = enabled;
	}

	public static DialogInterface.OnClickListener create (FamilyDataSettingsActivity activity, ChangeTracker settings, boolean enabled) {
		return new FamilyDataDialogListener(activity, settings, enabled);
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.applyDialogChoice(settings, enabled, dialog, which);
	}

}
