/*
 * Checks what the app keeps for a signed-in account, using the app's own AccountManager-backed
 * session and customer store. Before each test the process is restarted for this test's
 * application, and the session, customer store and API client are read out of a fresh
 * DeeplinkResolver's injected fields. An account is then signed in against the stub server, so
 * each test starts with a stored session and its billing customers. One test walks the active and
 * default customer through the store; the other binds the app's authenticator service and asks it
 * for a token, first while one is cached and then after it was invalidated.
 */
package com.ixvoza.android.components.account;

import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoza.android.App;
import com.ixvoza.android.components.authentication.AuthenticatorService;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.pojo.BillingCustomer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

/** The signed-in account as AccountManager keeps it: its billing customers, the default and last-used one. */
@RunWith(RobolectricTestRunner.class)
public class AccountStorageTest {
    static StubServer stub;

    static {
        // The server starts once, when the class loads; a static initializer cannot throw the
        // checked IOException, so it is rethrown unchecked and fails the class.
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private AccountSession session;
    private BillingCustomerStore store;

    @Before
    public void signInJan() throws Exception {
        // This must come before the resolver is built, so that App's static instance and the
        // libraries it starts belong to this test's application when the component injects.
        startProcess();
        // The resolver serves only as an injection target here; its fields are read back by type.
        DeeplinkResolver graph = new DeeplinkResolver();
        session = injected(graph, AccountSession.class);
        store = injected(graph, BillingCustomerStore.class);
        // The signed call makes the token interceptor sign in, which stores the session and the
        // billing customers the tests below rely on.
        signIn(session, injected(graph, ApiClient.class), "jan@example.com", "Welkom2024!");
    }

    @Test
    public void theActiveCustomerIsTheLastUsedAndTheThirdPickMakesTheDefault() {
        // With no last-used id stored yet, the first customer in the list is the active one.
        List<BillingCustomer> customers = store.getCustomers();
        assertEquals(customers.get(0), store.getActiveCustomer());
        BillingCustomer second = customers.get(1);
        store.setLastUsedId(second.getId());
        assertEquals(second, store.getActiveCustomer());

        // Picking the same customer counts up: the first two picks answer false and the third
        // answers true.
        assertFalse(store.shouldSwitchDefault(second));
        assertFalse(store.shouldSwitchDefault(second));
        assertTrue(store.shouldSwitchDefault(second));
        // A true answer does not change the default by itself; it stays unset until
        // setDefaultCustomer is called.
        assertNull(store.getDefaultId());
        store.setDefaultCustomer(second);
        assertEquals(second.getId(), store.getDefaultId());
        // Once a default is set, picking the other customer once does not ask to switch.
        assertFalse(store.shouldSwitchDefault(customers.get(0)));
        // Passing null clears the default, so both the flag and the id go back to empty.
        store.setDefaultCustomer(null);
        assertFalse(store.isDefaultSet());
        assertNull(store.getDefaultId());
    }

    @Test
    public void theAuthenticatorHandsOutTheCachedTokenElseTheLogin() throws Exception {
        // The caller is the system's account service, which holds this permission.
        shadowOf(App.getInstance()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // The service is bound with the authenticator action and its binder is wrapped as the
        // interface the system's account service calls.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(
                AuthenticatorService.class).create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // The array lets the anonymous callback hand the bundle back. It is read right after each
        // getAuthToken with no wait, so the answer must arrive before the call returns.
        Bundle[] result = new Bundle[1];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Any error from the authenticator fails the test.
                throw new AssertionError(errorMessage);
            }
        };
        Account account = session.getSelectedAccount();
        // While the session holds a token, the result bundle carries that token and the account
        // name.
        authenticator.getAuthToken(response, account, "com.ixvoza.android", new Bundle());
        assertEquals(session.getAuthToken(), result[0].getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("jan@example.com", result[0].getString(AccountManager.KEY_ACCOUNT_NAME));

        // Invalidating the token in AccountManager empties its cache, so the next request gets an
        // intent for LoginActivity instead of a token.
        AccountManager.get(App.getInstance()).invalidateAuthToken(account.type, session.getAuthToken());
        authenticator.getAuthToken(response, account, "com.ixvoza.android", new Bundle());
        Intent login = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals("com.ixvoza.android.ui.login.LoginActivity", login.getComponent().getClassName());
    }
}
