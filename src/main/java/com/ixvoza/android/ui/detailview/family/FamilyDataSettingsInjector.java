/*
 * Fills the dependency fields of a FamilyDataSettingsActivity with one static setter per field,
 * each writing its argument directly into the instance. The setters can run in any order among
 * themselves. All of them must run before the activity uses these fields, because nothing here
 * checks for null.
 */
package com.ixvoza.android.ui.detailview.family;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class FamilyDataSettingsInjector {
	public static void setNetworkClient (FamilyDataSettingsActivity instance, ApiClient param) {
		instance.apiClient = param;
	}

	public static void setTracker (FamilyDataSettingsActivity instance, AnalyticsTracker param) {
		instance.tracker = param;
	}

	public static void setGson (FamilyDataSettingsActivity instance, Gson param) {
		instance.gson = param;
	}

	public static void setStringProvider (FamilyDataSettingsActivity instance, LocalizationManager param) {
		instance.localizer = param;
	}

	/**
	 * Despite the setter's name, the BillingCustomerStore goes into the field named session.
	 */
	public static void setConfig (FamilyDataSettingsActivity instance, BillingCustomerStore param) {
		instance.session = param;
	}
}
