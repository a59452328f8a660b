/*
 * Supplies the analytics tracker and the FirebaseAnalytics instance that the tracker sends events
 * to.
 */
package com.ixvoza.android.components.storage;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.VodafoneApiService;

public class AnalyticsModule {

    protected AnalyticsTracker provideAnalyticsTracker(BillingCustomerStore billingStore, AccountPreferences loginState, AccountSession accountProvider, VodafoneApiService networkClient, FirebaseAnalytics analytics) {
        // Takes the context from App.getInstance instead of a parameter, so the App instance must
        // exist before the tracker is provided.
        return new AnalyticsTracker(App.getInstance().getApplicationContext(), billingStore, loginState, accountProvider, networkClient, analytics);
    }

    protected FirebaseAnalytics provideFirebaseAnalytics(Context applicationContext) {
        // Uses the Firebase accessor, which returns a single shared instance rather than a new one
        // per call.
        return FirebaseAnalytics.getInstance(applicationContext);
    }
}
