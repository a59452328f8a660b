/*
 * Supplies a FamilyMemberSetupView with its LocalizationManager by writing the stringProvider
 * field directly.
 */
package com.ixvoza.android.ui.detailview.family;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class FamilyMemberSetupViewInjector {
	public static void setStringProvider (FamilyMemberSetupView instance, LocalizationManager param) {
		instance.stringProvider = param;
	}
}
