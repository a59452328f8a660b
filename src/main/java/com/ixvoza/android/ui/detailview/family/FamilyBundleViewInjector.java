/*
 * Hands a LocalizationManager to a FamilyBundleView by writing it straight into the view's
 * localizer field.
 */
package com.ixvoza.android.ui.detailview.family;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class FamilyBundleViewInjector {
	public static void setStringProvider (FamilyBundleView instance, LocalizationManager param) {
		instance.localizer = param;
	}
}
