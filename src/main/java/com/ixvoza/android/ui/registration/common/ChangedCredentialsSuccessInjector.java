/*
 * Static setters that write each dependency straight into a package-visible field of
 * ChangedCredentialsSuccessActivity, one dependency per method. Nothing is checked, so a null
 * argument leaves that field null. The caller chooses the order, and each call overwrites whatever
 * the field held before.
 */
package com.ixvoza.android.ui.registration.common;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ChangedCredentialsSuccessInjector {

    /**
     * The field is assigned directly, so this only compiles while the activity's fields stay
     * visible to this package.
     */
    public static void injectNetworkClient(ChangedCredentialsSuccessActivity target, ApiClient value) {
        target.networkClient = value;
    }

    public static void injectHelper(ChangedCredentialsSuccessActivity target, LocalizationManager value) {
        // The method names differ from the fields: helper and tracker.
        target.helper = value;
    }

    public static void injectAccountSession(ChangedCredentialsSuccessActivity target, AccountSession value) {
        target.accountSession = value;
    }

    public static void injectGson(ChangedCredentialsSuccessActivity target, Gson value) {
        target.gson = value;
    }

    public static void injectAnalytics(ChangedCredentialsSuccessActivity target, AnalyticsTracker value) {
        target.tracker = value;
    }

}
