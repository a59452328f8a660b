/*
 * Exercises the app's network stack, as injected into a fresh DeeplinkResolver, against the stub
 * server. Each test restarts the process and takes the API client, session and customer store from
 * the graph. The tests cover several paths: unwrapping the response envelope into values or
 * NetworkExceptions, the app's Gson reading chat events, signed calls that sign in on the way or
 * skip sign-in when no account exists, logout after a refused sign-in, and the headers
 * ChainingInterceptor writes. That last test captures the request with an interceptor behind
 * ChainingInterceptor, so the request never reaches a server.
 */
package com.ixvoza.android.components.network;

import static com.ixvoza.android.components.CoreTestSupport.await;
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
import android.content.Intent;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.google.gson.Gson;
import com.ixvoza.android.pojo.Config;
import com.ixvoza.android.pojo.chat.Events;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.ui.login.LoginActivity;
import com.valraro.tfutils.utils.HashUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import io.reactivex.observers.TestObserver;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** The app's network client, its request signing and its in-line sign-in, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ApiClient api;
    private AccountSession session;
    private BillingCustomerStore customers;

    @Before
    public void setUp() throws Exception {
        startProcess();
        DeeplinkResolver graph = new DeeplinkResolver();
        api = injected(graph, ApiClient.class);
        session = injected(graph, AccountSession.class);
        customers = injected(graph, BillingCustomerStore.class);
    }

    @Test
    public void theClientUnwrapsTheEnvelopeAndTurnsARefusalIntoANetworkException() throws Exception {
        signIn(session, api, "jan@example.com", "Welkom2024!");
        // The client unwraps the envelope, so subscribers see the Config itself.
        TestObserver<Config> config = api.getAppStartupConfig().test();
        // The stub has no page at this path, so the call errors with a NetworkException carrying
        // the description from the error envelope.
        TestObserver<DetailViewResponse> missing = api.getDetailViewAtPath("/v3/no/such/page").test();
        await(() -> config.valueCount() == 1 && missing.errorCount() == 1);
        assertTrue(config.values().get(0).serverTimeInUtc > 0);
        NetworkException error = (NetworkException) missing.errors().get(0);
        assertEquals("This page does not exist.", error.getDescription());
    }

    @Test
    public void theAppsGsonTakesOneChatEventOrAListOfThem() {
        // This Gson comes from the app's graph, so it carries the app's registered adapters.
        Gson gson = injected(new DeeplinkResolver(), Gson.class);
        // A single event object is read as a list of one.
        assertEquals(1, gson.fromJson("{\"event\":{\"id\":7,\"text\":\"Hi\"}}", Events.class).event.size());
        Events two = gson.fromJson("{\"event\":[{\"id\":7},{\"id\":8,\"text\":\"Bye\"}]}", Events.class);
        assertEquals("Bye", two.event.get(1).text);
    }

    @Test
    public void aSignedCallWithoutAnAccountOnTheDeviceGoesOutWithoutASignIn() throws Exception {
        Object[] answer = new Object[1];
        // No account has been stored in this test, so the signed call goes out without a sign-in
        // and succeeds.
        api.sendRegistrationSms("0612345601", new Callback<ApiResponse<VFDestination>>() {
            @Override
            public void onResponse(Call<ApiResponse<VFDestination>> call,
                    Response<ApiResponse<VFDestination>> response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
                answer[0] = t;
            }
        });
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), ((Response<?>) answer[0]).isSuccessful());
        // Nothing is stored on the device as a side effect of the call.
        assertFalse(session.hasAccounts());
    }

    @Test
    public void aSignedCallSignsInFirstAndStoresTheSession() throws Exception {
        assertTrue(signIn(session, api, "jan@example.com", "Welkom2024!").isSuccessful());
        assertTrue(session.isLoggedIn());
        // The sign-in stores the party id the stub returns, and the customer list with its two
        // entries.
        assertEquals("P-1001", session.getPartyId(session.getSelectedAccount()));
        assertEquals(2, customers.getCustomers().size());
    }

    @Test
    public void aRefusedInlineSignInLogsOutAndAsksForTheLogin() throws Exception {
        signIn(session, api, "jan@example.com", "Welkom2024!");
        Account account = session.getSelectedAccount();
        AccountManager manager = AccountManager.get(App.getInstance());
        // With a wrong password and an expiry of "0", the next signed call must sign in again, and
        // the stub refuses it.
        manager.setPassword(account, "wrong");
        manager.setUserData(account, "token_expires", "0");

        signIn(session, api, "jan@example.com", "wrong");
        // The login screen is started asynchronously after the refusal, so the test waits for it.
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent login = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("You have been logged out.", login.getCharSequenceExtra("com.ixvoza.android.login.message").toString());
        // The logout removes both the password and the refresh token from the account.
        assertNull(session.getPassword(account));
        assertNull(session.getRefreshToken(account));
    }

    @Test
    public void signedRequestsCarryTheSignatureAndLoseTheMarkers() throws Exception {
        signIn(session, api, "jan@example.com", "Welkom2024!");
        // A last-used customer is set so the interceptor has a customer to put on the request.
        customers.setLastUsedId(customers.getCustomers().get(0).getId());
        AccountPreferences preferences = new AccountPreferences(AccountManager.get(App.getInstance()), session);
        // With notifications on and commercial off, the settings header reads "tips".
        preferences.setNotificationPushesEnabled(true);
        preferences.setCommercialPushesEnabled(false);
        Request[] sent = new Request[1];
        // Interceptors run in the order added: ChainingInterceptor rewrites the request, then the
        // second one records it and answers 200 without any network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ChainingInterceptor(session, customers, preferences))
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                }).build();
        // The marker headers AUTH, TOKEN and NOTIFICATIONS ask ChainingInterceptor to sign the
        // request, add the token and add the notification headers. The body fields are added as b
        // then a.
        client.newCall(new Request.Builder().url(stub.url("ixvoza.baseUrl") + "v3/form/send")
                .post(new FormBody.Builder().add("b", "2 3").add("a", "1").build())
                .header("AUTH", "true").header("TOKEN", "true").header("NOTIFICATIONS", "true").build()).execute();

        Request request = sent[0];
        assertNull(request.header("AUTH"));
        assertNull(request.header("TOKEN"));
        assertNull(request.header("NOTIFICATIONS"));
        assertEquals("5.31.1", request.header("X-VF-APP-VERSION"));
        assertEquals("tips", request.header("X-VF-APP-NOTIFICATION-SETTINGS"));
        assertEquals("", request.header("X-VF-APP-NOTIFICATION-IDS"));
        // The value after "TRISIG " holds four dash-separated parts: the hash, a second value,
        // "android3" and the token. The limit of 4 keeps any dashes inside the token.
        String[] parts = request.header("Authorization").substring("TRISIG ".length()).split("-", 4);
        String token = session.getAuthToken();
        assertEquals(Arrays.asList("android3", token), Arrays.asList(parts[2], parts[3]));
        // The signed text is the path, then the form fields sorted by name and not URL-encoded
        // (a=1 comes before b=2 3, which keeps its space), then "android3", the secret, the second
        // part and the token, joined with dots.
        String signed = "/v3/form/send.a=1&b=2 3.android3.YOUR_SIGNING_SECRET." + parts[1] + "." + token;
        // The hash is SHA-256 of that text, compared in lowercase.
        assertEquals(HashUtils.hash(HashUtils.HashAlgorithm.SHA256, signed).toLowerCase(), parts[0]);
        assertFalse(request.header("User-Agent").isEmpty());
    }
}
