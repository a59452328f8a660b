/*
 * Covers two push paths. First, the token service runs directly, and the token it stores under
 * gcm_token is compared with the one InstanceID gives for the configured sender. PushRegistrar,
 * injected into a built but unstarted LoginPushSettingsActivity, then registers and unregisters
 * that token as the signed-in account changes, and AppPreferences shows the last token used with a
 * per-account suffix. Second, PushListenerService is started with message extras, and the
 * notification it posts under id 6666 is checked for title, text and the intent it opens: once
 * plain and once as a deeplink.
 */
package com.ixvoza.android.components.push;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.ixvoza.android.App;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsActivity;
import com.ixvoza.android.ui.splash.SplashActivity;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** The GCM token, its registration at the backend, and a GCM message shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    /**
     * Started once per class before any test; a failure to start stops class loading as a
     * RuntimeException.
     */
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void theTokenIsRegisteredForEachAccountAndUnregistered() throws Exception {
        // onHandleIntent is called on the created service directly, so the token fetch runs on the
        // test thread before the preference is read.
        Robolectric.buildService(PushIDListenerService.class).create().get().onHandleIntent(new Intent());
        String token = DeepLinkLogger.getString("gcm_token", "");
        // the token of the sender that MceConfig.json names
        assertEquals(InstanceID.getInstance(App.getInstance()).getToken("123456789012", "GCM", null), token);

        DeeplinkResolver graph = new DeeplinkResolver();
        signIn(injected(graph, AccountSession.class), injected(graph, ApiClient.class), "jan@example.com", "Welkom2024!");
        // Built but not set up; the activity only receives injection so PushRegistrar can be taken
        // from it.
        LoginPushSettingsActivity screen = Robolectric.buildActivity(LoginPushSettingsActivity.class).get();
        AppComponentHolder.getComponent().inject(screen);
        AppPreferences preferences = new AppPreferences();

        injected(screen, PushRegistrar.class).updateRegistration(true);
        // Registration completes asynchronously, so the test waits until the stored last token is
        // the token plus the first account's suffix.
        await(() -> (token + "-P-1001").equals(preferences.getLastUsedPushToken()));
        // A second sign-in switches the account, and the next updateRegistration is expected to
        // move the stored token to that account's suffix.
        signIn(injected(graph, AccountSession.class), injected(graph, ApiClient.class), "sanne@example.com", "Zomer2024!");
        injected(screen, PushRegistrar.class).updateRegistration(true);
        await(() -> (token + "-P-2001").equals(preferences.getLastUsedPushToken()));
        // Passing false unregisters, and the stored last token is expected to become null rather
        // than keep its value.
        injected(screen, PushRegistrar.class).updateRegistration(false);
        await(() -> preferences.getLastUsedPushToken() == null);
    }

    @Test
    public void aGcmMessageIsShownAsANotificationThatOpensTheAppOrItsLink() throws Exception {
        Intent message = new Intent(App.getInstance(), PushListenerService.class)
                .putExtra("from", "sender").putExtra("t", "notification").putExtra("st", "Your bill")
                .putExtra("lt", "Your new bill is ready.").putExtra("url", "/v3/bills");
        // Each start gets its own start id: 1 here and 2 for the second message.
        Robolectric.buildService(PushListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits for it under the fixed id
        // 6666.
        await(() -> shadowOf(manager).getNotification(6666) != null);
        Notification notification = shadowOf(manager).getNotification(6666);
        assertEquals("Your bill", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your new bill is ready.", shadowOf(notification).getContentText().toString());
        // Even with a url extra, the plain notification's content intent opens SplashActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        // The same intent is reused with t switched to deeplink and an absolute url. The new
        // notification takes the same id, so the wait watches that id's content intent turn into
        // an ACTION_VIEW on the link.
        message.putExtra("t", "deeplink").putExtra("url", "https://www.example.nl/_app/link/bills");
        Robolectric.buildService(PushListenerService.class, message).create().startCommand(0, 2);
        await(() -> Intent.ACTION_VIEW.equals(shadowOf(shadowOf(manager).getNotification(6666).contentIntent).getSavedIntent().getAction()));
        assertEquals("https://www.example.nl/_app/link/bills",
                shadowOf(shadowOf(manager).getNotification(6666).contentIntent).getSavedIntent().getDataString());
    }
}
