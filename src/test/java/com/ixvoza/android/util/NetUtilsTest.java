/*
 * Checks which screen NetUtils.getPostLoginIntent picks after a sign-in, reading it from the class
 * name of the intent's component. The sign-in responses it is fed are parsed from small JSON
 * strings. Before each test the process is started anew, and the session, customer store and
 * tracker come from a new DI graph. The test customer is then signed in against the stub server,
 * and the preferences wrap that same session.
 */
package com.ixvoza.android.util;

import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.google.gson.Gson;
import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.login.ConfirmEmailActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** Where a sign-in leads: e-mail confirmation, onboarding, the default customer's dashboard, or the picker. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private AccountSession session;
    private BillingCustomerStore store;
    private AnalyticsTracker tracker;
    private AccountPreferences preferences;

    @Before
    public void signInJan() throws Exception {
        startProcess();
        DeeplinkResolver graph = new DeeplinkResolver();
        session = injected(graph, AccountSession.class);
        store = injected(graph, BillingCustomerStore.class);
        tracker = injected(graph, AnalyticsTracker.class);
        signIn(session, injected(graph, ApiClient.class), "jan@example.com", "Welkom2024!");
        // The preferences are built on the platform's account manager and the injected session, so
        // they see the account that was just signed in.
        preferences = new AccountPreferences(AccountManager.get(App.getInstance()), session);
    }

    /**
     * The response holds only what the JSON sets, with every other field left at its default;
     * forbidShortcut and onboardingShown are passed straight through.
     */
    private String after(String signIn, boolean forbidShortcut, boolean onboardingShown) {
        return NetUtils.getPostLoginIntent(App.getInstance(), new Gson().fromJson(signIn, SignInResponse.class),
                session.getSelectedAccount(), session, store, tracker, preferences, forbidShortcut, onboardingShown)
                .getComponent().getClassName();
    }

    @Test
    public void theFirstUnmetStepDecidesTheScreen() {
        // The first unmet step wins: a required confirmation comes before everything else; with
        // none, onboarding comes next until it has been shown; once it has been shown and there is
        // no default customer, the picker opens.
        assertEquals(ConfirmEmailActivity.class.getName(), after("{\"confirmationRequired\":true}", false, false));
        assertEquals(OnboardingActivity.class.getName(), after("{}", false, false));
        assertEquals(BillingCustomerPickerActivity.class.getName(), after("{}", false, true));

        // This needs at least two customers. With the second one as default, the shortcut goes
        // straight to the dashboard and records that customer as the last used; forbidding the
        // shortcut brings the picker back.
        store.setDefaultCustomer(store.getCustomers().get(1));
        assertEquals(DashboardActivity.class.getName(), after("{}", false, true));
        assertEquals(store.getCustomers().get(1).getId(), store.getLastUsedId());
        assertEquals(BillingCustomerPickerActivity.class.getName(), after("{}", true, true));
    }
}
