/*
 * Sets FormActivity's networkClient, tracker, gson and stringProvider by direct field writes, with
 * one static setter each. All four need to be set before loadForm runs, because it and the
 * response handlers use these fields without null checks.
 */
package com.ixvoza.android.ui.detailview.filter;

import com.google.gson.Gson;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class FormActivityInjector {
	public static void setNetworkClient (FormActivity instance, ApiClient param) {
		instance.networkClient = param;
	}

	public static void setTracker (FormActivity instance, AnalyticsTracker param) {
		instance.tracker = param;
	}

	public static void setGson (FormActivity instance, Gson param) {
		instance.gson = param;
	}

	public static void setStringProvider (FormActivity instance, LocalizationManager param) {
		instance.stringProvider = param;
	}
}
