package com.ixvoza.android.ui.web;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.action.UsecaseIntentFactory;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.TrackingType;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;
import com.ixvoza.android.util.NetUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class HybridWebActivity extends BaseWebActivity {

    ApiClient networkClient;
    Gson gson;
    AnalyticsTracker tracker;
    AccountSession accountManager;
    AccountPreferences preferences;

    /**
     * Set only by onSessionUrlReceived and read by buildAppUrl in non-OpenID mode.
     */
    private String sessionUrl;
    private boolean useOpenId;
    /**
     * Stays null when the intent carries no tracking extra, in which case trackPage does nothing.
     */
    private TrackingType trackingState;
    /**
     * Replaced by a new instance on every resume.
     */
    private AssetHttpServer webServer;

    /**
     * The URL and title come from the usecase keys "url" and "title"; the tracking extra is only
     * added when the destination has tracking.
     */
    public static Intent createIntent(Context context, VFDestination destination, boolean showHeader) {
        Intent intent = new Intent(context, HybridWebActivity.class);
        intent.putExtra("com.ixvoza.android.ui.url_key", destination.usecase.getValueForKey("url"));
        if (destination.tracking != null) {
            intent.putExtra("com.ixvoza.android.ui.tracking_key", destination.tracking.state);
        }
        intent.putExtra("com.ixvoza.android.ui.title_key", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.ui.show_header", showHeader);
        return intent;
    }

    public static Intent createIntentWithOpenId(Context context, VFDestination destination, boolean showHeader, boolean openid) {
        Intent intent = createIntent(context, destination, showHeader);
        intent.putExtra("use_open_id", openid);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onResume, which uses networkClient, accountManager and the
        // base class's sessionManager.
        AppComponentHolder.getComponent().inject(this);
        TrackingType parcelableExtra = getIntent().getParcelableExtra("com.ixvoza.android.ui.tracking_key");
        if (parcelableExtra != null) {
            trackingState = parcelableExtra;
        }
        // Without the extra the value is false, so the session URL path is taken.
        useOpenId = getIntent().hasExtra("use_open_id") && getIntent().getBooleanExtra("use_open_id", false);
    }

    @Override protected void onResume() {
        super.onResume();
        // The server is started before the app loads so that the localhost URL can answer.
        startWebServer();
        // OpenID loads at once; otherwise loading waits for the backend to return a session URL.
        if (useOpenId) {
            loadWebApp();
        } else {
            requestSessionUrl();
        }
    }

    @Override public void onPause() {
        // webServer is null only when a pause comes before any resume.
        if (webServer != null) {
            webServer.stop();
        }
        super.onPause();
    }

    // Local server for the bundled hybrid web app
    private void startWebServer() {
        webServer = new AssetHttpServer(this);
        webServer.setBasePath("hybrid/target/web-app");
        if (!webServer.isAlive()) {
            try {
                // On failure a toast is shown, but onResume still goes on to load the app URL.
                webServer.start();
            } catch (IOException e) {
                Timber.d(e, "Cannot start webserver: ");
                showToast(strings.getHttp500Message(), R.drawable.icon_toast_warning);
            }
        }
    }

    private void requestSessionUrl() {
        networkClient.getHawaiiDestination(new Callback<ApiResponse<String>>() {
            @Override public void onResponse(Call<ApiResponse<String>> call,
                                             Response<ApiResponse<String>> response) {
                // The spinner is hidden whether the request succeeded or failed.
                setSpinnerVisible(false);
                if (NetUtils.isApiResponseValid(response)) {
                    onSessionUrlReceived(response.body().object);
                } else {
                    CharSequence message = NetUtils.parseErrorMessage(response, gson);
                    // Falls back to the generic HTTP 500 text when the error body has no readable
                    // message.
                    showToast(message == null ? strings.getHttp500Message() : message, R.drawable.icon_toast_warning);
                }
            }

            @Override public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                setSpinnerVisible(false);
                showError(strings, t);
            }
        });
    }

    private void onSessionUrlReceived(String response) {
        Timber.i("Session url received");
        sessionUrl = response;
        loadWebApp();
    }

    @SuppressLint("SetJavaScriptEnabled") private void loadWebApp() {
        Map<String, String> headers = new HashMap<>();
        // The Origin header names the same host and port that the local server serves on.
        headers.put("Origin", "http://localhost:4400");
        String urlToLoad = "http://localhost:4400" + buildAppUrl();
        Timber.v("Loading hybrid web app");
        mWebView.loadUrl(urlToLoad, headers);
    }

    @Override protected boolean handleCustomUrl(String url) {
        Timber.i("parsing: %s", url);
        if (url.startsWith("vfmc://") || url.startsWith("myvfnl://")) {
            Uri uri = Uri.parse(url);
            if (url.startsWith("myvfnl://")) {
                handleMyvfnlUri(uri);
            } else {
                handleVfmcUri(uri);
            }
            // Returning true keeps the WebView from trying to load either custom scheme.
            return true;
        }
        return false;
    }

    private void handleMyvfnlUri(Uri uri) {
        // A token is sent only in OpenID mode; otherwise the call carries null.
        String token = useOpenId ? accountManager.getAccessToken(accountManager.getSelectedAccount()) : null;
        networkClient.getDeepLinkDestination(sessionManager.getActiveCustomer().getId(), uri.toString().substring("myvfnl://".length()), token, new Callback<ApiResponse<VFDestination>>() {
            @Override public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
                handleDestinationResponse(response);
            }

            @Override public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
                showError(strings, t);
            }
        });
    }

    private void handleDestinationResponse(Response<ApiResponse<VFDestination>> response) {
        if (NetUtils.isApiResponseValid(response)) {
            VFDestination destination = response.body().object;
            // The destination's timeout is the request code, and this screen closes once the
            // destination is launched.
            startActivityForResult(DestinationNavigator.createIntent(this, destination, destination.colors, tracker), DestinationNavigator.timeoutFor(destination));
            finish();
        } else {
            showResponseError(response);
        }
    }

    private void handleVfmcUri(Uri uri) {
        // A missing or unknown type matches no branch and is ignored.
        String action = uri.getQueryParameter("type");
        if ("error".equals(action)) {
            showToast(uri.getQueryParameter("message"), R.drawable.icon_toast_warning);
        } else if ("openportalurlopenid".equals(action) || "openportalurl".equals(action)) {
            String url = uri.getQueryParameter("url");
            fetchPortalUrl(url);
            // Tracking runs at once and does not wait for the portal fetch to succeed.
            trackPage(uri.getQueryParameter("page_title"));
        } else if ("tracking".equals(action)) {
            String name = uri.getQueryParameter("page_title");
            trackPage(name);
        } else if ("actiontracking".equals(action)) {
            trackAction(uri);
        } else if ("logout".equals(action)) {
            // The action is tracked before logout, while the account is still selected.
            trackAction(uri);
            Account account = accountManager.logOutSelected("HybridWeb");
            IbmPushRegistrar.resetUserAttributes(this, accountManager, sessionManager, preferences);
            // If more than one account is left after logout, the switch-account screen opens;
            // otherwise login opens for the account just logged out.
            startActivity(accountManager.getAccounts().size() > 1 ? SwitchAccountActivity.createIntent(this, true, null) : LoginActivity.createAccountIntentNewTask(this, account, true, null));
            finish();
        }
    }

    private String buildAppUrl() {
        try {
            String url = getIntent().getStringExtra("com.ixvoza.android.ui.url_key");
            if (useOpenId) {
                // The token is URL-encoded, so characters such as "+" or "/" arrive as %2B and
                // %2F.
                return url + "access_token=" + URLEncoder.encode(accountManager.getAccessToken(accountManager.getSelectedAccount()), "UTF-8");
            } else {
                return url + "session_url=" + URLEncoder.encode(sessionUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
    }

    private void fetchPortalUrl(String portalUrl) {
        Callback callback = new Callback<ApiResponse<String>>() {
            @Override public void onResponse(Call<ApiResponse<String>> call,
                                             Response<ApiResponse<String>> response) {
                handleUrlResponse(response);
            }

            @Override public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                showError(strings, t);
            }
        };
        if (useOpenId) {
            String token = accountManager.getAccessToken(accountManager.getSelectedAccount());
            networkClient.getPortalOpenId(sessionManager.getActiveCustomer().getId(), portalUrl, token, callback);
        } else {
            networkClient.getPortalUrl(sessionManager.getActiveCustomer().getId(), portalUrl, callback);
        }
    }

    private void handleUrlResponse(Response<ApiResponse<String>> response) {
        if (NetUtils.isApiResponseValid(response)) {
            // The URL returned by the backend opens as an external web destination, tinted with
            // this screen's gradient.
            startActivity(DestinationNavigator.createIntent(this, UsecaseIntentFactory.externalWebDestination(response.body().object), gradient, tracker));
        } else {
            showResponseError(response);
        }
    }

    private <T> void showResponseError(Response<ApiResponse<T>> response) {
        CharSequence message = NetUtils.parseErrorMessage(response, gson);
        showToast(message == null ? strings.getHttp500Message() : message, R.drawable.icon_toast_warning);
    }

    private void trackPage(String name) {
        if (trackingState == null || TextUtils.isEmpty(name)) {
            return;
        }
        Tracking tracking = new Tracking();
        tracking.state = trackingState;
        // tracking.state is the trackingState object itself, so setting the name also changes the
        // field; the next call overwrites it again.
        tracking.state.name = name;
        tracker.trackTracking(tracking);
    }

    private void trackAction(Uri uri) {
        Tracking tracking = new Tracking();
        tracking.action = new TrackingType();
        for (String key : uri.getQueryParameterNames()) {
            if ("name".equals(key)) {
                tracking.action.name = uri.getQueryParameter(key);
            } else if (!"type".equals(key)) {
                tracking.action.data.add(Kvp.create(key, uri.getQueryParameter(key)));
            }
        }
        tracker.trackTracking(tracking);
    }
}
