/*
 * Turns a dialog button click into a call to FamilyDataSettingsActivity.revertToggle, passing
 * along the CompoundButton captured at creation so the activity knows which switch the dialog was
 * about.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.DialogInterface;
import android.widget.CompoundButton;

final class FamilyDataButtonDialogListener implements DialogInterface.OnClickListener {

	private final FamilyDataSettingsActivity activity;
	private final CompoundButton button;

	private FamilyDataButtonDialogListener (FamilyDataSettingsActivity activity, CompoundButton button) {
		this.activity = activity;
		this.button = button;
	}

	/**
	 * The constructor is private, so this is the only way to build one; the listener keeps both
	 * references for as long as the dialog holds it.
	 */
	public static DialogInterface.OnClickListener create (FamilyDataSettingsActivity activity, CompoundButton button) {
		return new FamilyDataButtonDialogListener(activity, button);
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.revertToggle(button, dialog, which);
	}

}
