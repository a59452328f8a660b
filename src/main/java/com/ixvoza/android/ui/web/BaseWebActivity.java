package com.ixvoza.android.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixvoza.android.R;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.splash.SplashIntentRouter;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.ScreenTimerManager;

public abstract class BaseWebActivity extends BaseActivity implements SplashIntentRouter.IntentListener {

    /**
     * Read in onResume and onCreateOptionsMenu, but nothing in this class assigns them, so they
     * must be set before onResume runs.
     */
    AnalyticsTracker analyticsTracker;
    BillingCustomerStore sessionManager;
    LocalizationManager strings;

    @BindView(R.id.web_webview) WebView mWebView;
    /**
     * Defaults to true when the intent has no show_header extra, so the support header is opt-out.
     */
    private boolean showHeader;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getCharSequenceExtra("com.ixvoza.android.ui.title_key"));
        showHeader = getIntent().getBooleanExtra("com.ixvoza.android.ui.show_header", true);
        // Must run first because it sets the inherited gradient field, which onResume later passes
        // to SupportHelper.
        showLoader();
        configureWebView();
        configureCookies();
        setupWebViewClient();
        setSpinnerVisible(true);
    }

    private void showLoader() {
        gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        // A launcher that passes no colours gets the default gradient instead of a null that would
        // break the status bar and spinner tint.
        if (gradient == null) {
            gradient = ColorUtils.defaultGradient();
        }
        ColorUtils.applyStatusBar((AppCompatActivity) this, gradient);
        setSpinnerColor(gradient.bgBottom);
    }

    @SuppressLint("SetJavaScriptEnabled") private void configureWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every page is fetched from the network, so a returning user never sees a stale cached
        // page.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        // These two file-URL settings only exist from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
    }

    private void configureCookies() {
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are a per-WebView setting that only exists from API 21; older
            // versions accept them through the global flag above.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setSpinnerVisible(true);
            }

            @Override public void onPageFinished(WebView view, String url) {
                setSpinnerVisible(false);
                // The timer is keyed by the URL the load began with, not by a redirect target; an
                // empty original URL stops nothing.
                if (!TextUtils.isEmpty(view.getOriginalUrl())) {
                    ScreenTimerManager.stopScreenTimer(view.getOriginalUrl());
                }
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load of the URL; false lets the WebView
                // load it.
                return handleUrlLoading(url);
            }
        });
    }

    /**
     * Return true when the subclass has consumed the URL itself, so the WebView does not navigate
     * to it.
     */
    protected abstract boolean handleCustomUrl(String url);

    private boolean handleUrlLoading(String url) {
        if (url.startsWith("myvfnl://")) {
            setSpinnerVisible(true);
            new DeeplinkResolver().resolveDeeplink(url, this, new DeeplinkResolver.ResolveCallback() {
                @Override public void onError(CharSequence reason) {
                    setSpinnerVisible(false);
                    showToast(reason, R.drawable.icon_toast_warning);
                }

                @Override public void onResolved(Intent intent, int timeout) {
                    setSpinnerVisible(false);
                    // The timeout from the resolver is used as the request code.
                    startActivityForResult(intent, timeout);
                }
            });
            return true;
        }
        return handleCustomUrl(url);
    }

    @Override protected void onResume() {
        super.onResume();
        if (showHeader) {
            String origin = getIntent().getStringExtra("com.ixvoza.android.screen.section");
            // Built again on every resume, so the support menu item depends on onResume having run
            // at least once; origin is null when no section extra was passed.
            supportHelper = new SupportHelper(sessionManager.getActiveCustomer(), this, gradient, origin, strings.getString("general.survey.screen_title"), analyticsTracker);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The support entry is only inflated when the active customer has support data.
        if (showHeader && sessionManager.getActiveCustomer().support != null) {
            getMenuInflater().inflate(R.menu.support_header, menu);
        }
        // Returning true keeps the menu shown even when nothing was inflated.
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (showHeader && item.getItemId() == R.id.action_support_header) {
            supportHelper.showSupportHeader();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onIntentReady(Intent intent) {
        startActivity(intent);
    }
}
