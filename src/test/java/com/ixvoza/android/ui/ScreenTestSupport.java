package com.ixvoza.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixvoza.android.App;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.util.ColorUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers of the screens: a signed-in customer, destinations as the app builds them, waiting, views. */
public final class ScreenTestSupport {

    /**
     * Signs in at the stand-in backend and stores the answer the way the sign-in screens do. Each
     * test is a new process: App inits its libraries (the DI graph on this test's stand-in server)
     * once per process, so a graph left by an earlier test's App is made anew first.
     */
    public static void signIn(String username, String password) throws Exception {
        // The mobile site's pages (usecase meta URLs) are the backend's too.
        System.setProperty("ixvoza.webBaseUrl", System.getProperty("ixvoza.baseUrl"));
        App app = (App) RuntimeEnvironment.getApplication();
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != app) {
            instance.set(null, app);
            Method init = App.class.getDeclaredMethod("initLibraries");
            init.setAccessible(true);
            init.invoke(app);
        }
        String body = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        String json = http("POST", "/v3/account/signinopenid", body, "application/x-www-form-urlencoded");
        SignInResponse response = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("o"), SignInResponse.class);
        AccountSession session = new AccountSession(AccountManager.get(RuntimeEnvironment.getApplication()));
        Account account = session.getOrCreateAccount(response.user.username, response.user.partyId, password);
        session.storeSignIn(account, response);
    }

    public static String http(String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixvoza.baseUrl").replaceAll("/$", "") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }

    public static VFDestination destination(String json) {
        return new Gson().fromJson(json, VFDestination.class);
    }

    /** The intent the app builds for a destination (DestinationNavigator, default colours). */
    public static Intent intent(String destinationJson) {
        return DestinationNavigator.buildIntent(RuntimeEnvironment.getApplication(), destination(destinationJson),
                ColorUtils.defaultGradient(), null, null, true);
    }

    /** Starts the activity as the app's navigation does: for a result (ActivityResultHelper.startDetailActivity). */
    public static <T extends Activity> T startForResult(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), "caller"));
        return controller.setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds, at most about ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Every text shown under the view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (TextView text : views(view, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            }
        }
        return out.toString();
    }

    public static <T> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    public static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }
}
