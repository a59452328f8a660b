package com.ixvoza.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.animation.CircularRevealTransition;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class PortalWebActivity extends BaseWebActivity {

    ApiClient networkClient;
    Gson gson;
    AccountSession accountManager;
    /**
     * Stays false until the first revealContent call, which starts the portal load.
     */
    private boolean revealed;

    public static Intent createIntent(Context context, VFDestination vfDestination, boolean showHeader, boolean useOpenId) {
        Intent intent = new Intent(context, PortalWebActivity.class);
        intent.putExtra("com.ixvoza.android.ui.portal_url_key", vfDestination.usecase.getValueForKey("portalUrl"));
        intent.putExtra("com.ixvoza.android.ui.api_url_key", vfDestination.usecase.getValueForKey("apiUrl"));
        intent.putExtra("com.ixvoza.android.ui.title_key", vfDestination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.colors", vfDestination.colors);
        // One flag drives both extras, so the header is shown exactly when the page loads inside
        // the app.
        intent.putExtra("com.ixvoza.android.ui.internal_webview", showHeader);
        intent.putExtra("com.ixvoza.android.ui.show_header", showHeader);
        intent.putExtra("com.ixvoza.android.ui.open_id", useOpenId);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupReveal or revealContent, because loadPortal uses
        // networkClient and accountManager.
        AppComponentHolder.getComponent().inject(this);
        // Only animate on a fresh start coming from a dashboard transition
        if ((savedInstanceState == null || !savedInstanceState.getBoolean("com.ixvoza.android.ui.instance_state_animate")) && getIntent()
                .getBooleanExtra("com.ixvoza.android.ui.transitions.dashboard.transition", false)) {
            setupReveal();
        } else {
            revealContent();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // A recreated activity, for example after rotation, skips the reveal animation and loads
        // directly in onCreate.
        outState.putBoolean("com.ixvoza.android.ui.instance_state_animate", true);
        super.onSaveInstanceState(outState);
    }

    private void setupReveal() {
        Timber.i("Setupreveal");
        // The animation needs API 21 or later, animations enabled, and a launch that did not come
        // from startActivityForResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isAnimationEnabled(this) && getCallingActivity() == null) {
            getWindow().setTransitionBackgroundFadeDuration(0);
            // gradient is already set, because super.onCreate ran the base class's showLoader.
            CircularRevealTransition.applyTransition(this, rootLayout, gradient, PortalRefreshListener.create(this));
        } else {
            revealContent();
        }
    }

    // First call loads the portal, later calls hide the content
    final void revealContent() {
        if (revealed) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
            mWebView.setVisibility(View.GONE);
        } else {
            revealed = true;
            ColorUtils.applyStatusBar(this, gradient);
            loadPortal();
        }
    }

    private void loadPortal() {
        String apiUrl = getIntent().getStringExtra("com.ixvoza.android.ui.api_url_key");
        String portalUrl = getIntent().getStringExtra("com.ixvoza.android.ui.portal_url_key");
        // The access token is sent only when the open_id extra is true; otherwise null is passed.
        String token = getIntent().getBooleanExtra("com.ixvoza.android.ui.open_id", false) ? accountManager.getAccessToken(accountManager.getSelectedAccount()) : null;
        networkClient.getUrlAtPath(apiUrl, portalUrl, token, new Callback<ApiResponse<String>>() {
            @Override public void onResponse(Call<ApiResponse<String>> call,
                                             Response<ApiResponse<String>> response) {
                if (NetUtils.isApiResponseValid(response)) {
                    Timber.i("Response: %s", response.body().object);
                    openPortalUrl(response.body().object);
                } else {
                    CharSequence message = NetUtils.parseErrorMessage(response, gson);
                    showToast(message == null ? strings.getHttp500Message() : message, R.drawable.icon_toast_warning);
                }
            }

            @Override public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                showError(strings, t);
            }
        });
    }

    private void openPortalUrl(String urlToLoad) {
        // A missing extra counts as true, so the page loads inside the app by default.
        if (getIntent().getBooleanExtra("com.ixvoza.android.ui.internal_webview", true)) {
            mWebView.loadUrl(urlToLoad);
        } else {
            openExternal(urlToLoad);
        }
    }

    private void openExternal(String urlToLoad) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
        // This screen finishes after handing off, so Back does not return to an empty WebView.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override protected boolean handleCustomUrl(String url) {
        return false;
    }
}
