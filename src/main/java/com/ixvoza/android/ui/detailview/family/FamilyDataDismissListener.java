/*
 * Routes a dialog button click to FamilyDataSettingsActivity.dismissChanges, passing the dialog
 * and the pressed button index through so the activity can tell which button was used.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.DialogInterface;

final class FamilyDataDismissListener implements DialogInterface.OnClickListener {

	private final FamilyDataSettingsActivity activity;

	private FamilyDataDismissListener (FamilyDataSettingsActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create (FamilyDataSettingsActivity activity) {
		return new FamilyDataDismissListener(activity);
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.dismissChanges(dialog, which);
	}

}
