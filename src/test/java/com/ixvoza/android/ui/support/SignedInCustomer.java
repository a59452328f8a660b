package com.ixvoza.android.ui.support;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoza.android.App;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.SignInResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screens in tests: the test customer signed in against the stand-in backend as the
 * sign-in screen stores it, the intents the app builds for its destinations, and a bounded wait.
 */
public final class SignedInCustomer {

    /**
     * Signs jan@example.com in and returns the active billing customer. The DI graph is built
     * anew for this test's application and settings first: App builds it only once in a process,
     * and Robolectric's process runs many tests, each with its own application and stand-in server.
     */
    public static BillingCustomer signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponentHolder.init((App) app);
        SignInResponse response = new Retrofit.Builder().baseUrl(System.getProperty("ixvoza.baseUrl"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(VodafoneApiService.class)
                .signInOpenId("jan@example.com", "Welkom2024!").execute().body().object;
        AccountManager accounts = AccountManager.get(App.getInstance()); // as AccountModule has it
        AccountSession session = new AccountSession(accounts);
        session.storeSignIn(session.getOrCreateAccount("jan@example.com", response.user.partyId, "Welkom2024!"), response);
        return new BillingCustomerStore(accounts, session).getActiveCustomer();
    }

    /** The intent the app builds for a destination. */
    public static Intent intent(VFDestination destination) {
        return DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
    }

    /** True when a TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first TextView under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles the main looper, its clock running on by the time waited, until the condition holds;
     * at most about fifteen seconds (a minute of the looper's clock).
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
