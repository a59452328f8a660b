/*
 * Forwards each view click to FamilyDataSettingsActivity.handleSettingsClick, passing the clicked
 * view unchanged so the activity decides what the click means.
 */
package com.ixvoza.android.ui.detailview.family;

import android.view.View;

final class FamilyDataClickListener implements View.OnClickListener {

	private final FamilyDataSettingsActivity activity;

	private FamilyDataClickListener (FamilyDataSettingsActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create (FamilyDataSettingsActivity activity) {
		return new FamilyDataClickListener(activity);
	}

	@Override
	public void onClick (View view) {
		activity.handleSettingsClick(view);
	}

}
