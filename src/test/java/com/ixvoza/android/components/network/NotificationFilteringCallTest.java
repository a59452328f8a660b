/*
 * Checks that the notification list the client returns leaves out surveys stored as answered and,
 * once the account's welcome flag is "false", the welcome notification. After sign-in, the same
 * notifications path is fetched twice through notificationIds: once unfiltered, and once after a
 * survey and the flag are written to the account. The second list must equal the first without
 * those two ids, in the same order.
 */
package com.ixvoza.android.components.network;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.VFSurvey;
import com.ixvoza.android.pojo.response.ApiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** The dashboard's notifications without the surveys answered lately and, unless asked for, the welcome. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilteringCallTest {
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ApiClient api;

    /**
     * Fetches the path and collects the ids in response order; api must be set first. The callback
     * runs on the main looper, so await idles it until done.
     */
    private List<String> notificationIds() throws Exception {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        api.getNotificationsAtPath("/v3/notifications/1001", new Callback<ApiResponse<List<VFNotification>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<VFNotification>>> call, Response<ApiResponse<List<VFNotification>>> response) {
                // The envelope's object field holds the notification list; a failure anywhere
                // fails the test.
                for (VFNotification notification : response.body().object) {
                    ids.add(notification.id);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(Call<ApiResponse<List<VFNotification>>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        await(() -> done[0]);
        return ids;
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void answeredSurveysAndTheWelcomeAreLeftOut() throws Exception {
        DeeplinkResolver graph = new DeeplinkResolver();
        api = injected(graph, ApiClient.class);
        AccountSession session = injected(graph, AccountSession.class);
        // Filtering reads the signed-in account's data, so the sign-in comes first.
        signIn(session, api, "jan@example.com", "Welkom2024!");
        List<String> all = notificationIds();
        // The unfiltered list must contain both ids, or the later comparison would prove nothing.
        assertEquals(true, all.contains("welcome-1001") && all.contains("survey-app"));

        AccountManager manager = AccountManager.get(App.getInstance());
        // The survey is saved with a time in seconds one hour ahead of now.
        new AccountPreferences(manager, session).saveSurvey(new VFSurvey("survey-app", null, System.currentTimeMillis() / 1000 + 3600));
        // The flag is stored as account user data, where the filter looks for it.
        manager.setUserData(session.getSelectedAccount(), "welcome_notification", "false");
        List<String> filtered = notificationIds();
        // remove(Object) drops the first match, and List.equals compares in order, so the rest
        // must keep their order.
        all.remove("survey-app");
        all.remove("welcome-1001");
        assertEquals(all, filtered);
    }
}
