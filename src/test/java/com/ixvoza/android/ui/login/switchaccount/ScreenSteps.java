package com.ixvoza.android.ui.login.switchaccount;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoza.android.App;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.response.SignInResponse;

import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendHandler;
import stubserver.StubServer;

/** Shared steps of the screen tests: waiting on the main looper, signing in, the backend's outbox. */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    public static StubServer startStub() {
        try {
            return StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Points the settings at this class's stand-in server and gives this test's App its own graph:
     * App builds it only once per process, and Robolectric keeps the first test's App in the static.
     */
    public static void pointAt(StubServer stub) {
        for (String setting : new String[] {"ixvoza.baseUrl", "ixvoza.liveChatBaseUrl", "ixvoza.coverageTileUrl",
                "mce.baseUrl", "mpulse.serverUrl", "ubform.submitUrl"}) {
            System.setProperty(setting, stub.url(setting));
        }
        App app = (App) RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(App.class, "instance", app);
        AppComponentHolder.init(app);
        DeepLinkLogger.init(app, "mvs.prefs");
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** The next activity the screen starts, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types a PIN on a PIN screen's keypad. */
    public static void typePin(Activity screen, String pin) {
        View container = screen.findViewById(com.ixvoza.android.R.id.registration_number_validation_pin_container);
        container.requestFocus();
        for (char c : pin.toCharArray()) {
            container.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    /** The PIN of the last SMS sent to the number. */
    public static String smsPin(StubServer stub, String number) {
        java.util.regex.Matcher pin = java.util.regex.Pattern.compile("(\\d{6})")
                .matcher(lastMessage(stub, number).substring(number.length()));
        return pin.find() ? pin.group(1) : null;
    }

    /** Whether some view of the screen shows the text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last SMS or mail the backend sent to the address. */
    public static String lastMessage(StubServer stub, String to) {
        List<String> outbox = ((BackendHandler) stub.handler("ixvoza.baseUrl")).outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(to)) {
                return outbox.get(i);
            }
        }
        return null;
    }

    /** The app's backend service. */
    public static com.ixvoza.android.components.network.VodafoneApiService api() {
        SwitchAccountActivity holder = new SwitchAccountActivity();
        AppComponentHolder.getComponent().inject(holder);
        return holder.apiService;
    }

    /** The app's store of billing customers. */
    public static com.ixvoza.android.components.account.BillingCustomerStore customers() {
        SwitchAccountActivity holder = new SwitchAccountActivity();
        AppComponentHolder.getComponent().inject(holder);
        return holder.billingCustomers;
    }

    /** The app's account session. */
    public static com.ixvoza.android.components.account.AccountSession session() {
        SwitchAccountActivity holder = new SwitchAccountActivity();
        AppComponentHolder.getComponent().inject(holder);
        return holder.accountSession;
    }

    /** Signs in as the app does after a login: the backend's answer stored on the device account. */
    public static Account signIn(String username, String password) throws IOException {
        SwitchAccountActivity holder = new SwitchAccountActivity();
        AppComponentHolder.getComponent().inject(holder);
        SignInResponse response = holder.apiService.signInOpenId(username, password).execute().body().object;
        Account account = holder.accountSession.getOrCreateAccount(username, response.user.partyId, password);
        holder.accountSession.storeSignIn(account, response);
        return account;
    }
}
