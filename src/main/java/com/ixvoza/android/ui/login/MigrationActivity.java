/*
 * Hosts the account-migration web flow for sign-in. The caller starts it with createIntent and a
 * URL, and the user first sees a content panel until a button swaps it for a WebView that loads
 * that URL. The result starts as RESULT_CANCELED. It changes only when handleUrl sees a URL ending
 * in one of the end-of-flow query strings, which sets RESULT_OK, RESULT_CANCELED or 99 and
 * finishes. onCreate injects the string provider and tracker before configuring the WebView and
 * cookies, and a join point for its body is reported to an aspect when it completes.
 */
package com.ixvoza.android.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class MigrationActivity extends BaseActivity {
   /**
    * Built once in the static initializer; each onCreate makes a join point from it.
    */
   private static JoinPoint.StaticPart joinPoint;
   @BindView(R.id.migration_content)
   View mContent;
   @BindView(R.id.migration_webview)
   WebView mWebView;
   LocalizationManager stringProvider;
   AnalyticsTracker tracker;

   static {
      initJoinPoints();
   }

   /**
    * The URL travels as an intent extra that openWebView reads back later.
    */
   public static Intent createIntent(Context context, String url) {
      Intent intent = new Intent(context, MigrationActivity.class);
      intent.putExtra("com.ixvoza.android.migration.url", url);
      return intent;
   }

   // Join point used by the mPulse aspect to track onCreate
   private static void initJoinPoints() {
      Factory factory = new Factory("MigrationActivity.java", MigrationActivity.class);
      // The signature describes onCreate taking a Bundle named savedInstanceState and returning
      // void, matching the override below.
      joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvoza.android.ui.login.MigrationActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 61);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Made before super.onCreate so the finally block can report it whether or not setup throws.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, savedInstanceState);

      try {
         super.onCreate(savedInstanceState);
         this.setContentView(R.layout.activity_migration);
         // Injection must come before setTitle and trackPage, which use the injected string
         // provider and tracker.
         AppComponentHolder.getComponent().inject(this);
         this.configureWebView();
         this.configureCookies();
         this.setTitle(this.stringProvider.getHtml("general.login.account_migration.screen_title"));
         // Defaults to canceled, so leaving by back or any path outside handleUrl never
         // reports success.
         this.setResult(RESULT_CANCELED);
         this.tracker.trackPage("account_migratie", "inloggen", true, new Kvp[]{Kvp.loginPageLvl2()});
      } finally {
         ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(point);
      }

   }

   @OnClick(2131231237)
   void openWebView() {
      // 8 and 0 are View.GONE and View.VISIBLE, so the content panel is hidden and the WebView
      // shown.
      this.mContent.setVisibility(8);
      this.mWebView.setVisibility(0);
      this.setSpinnerVisible(true);
      // Reads the extra set by createIntent; onPageFinished hides the spinner shown above.
      this.mWebView.loadUrl(this.getIntent().getStringExtra("com.ixvoza.android.migration.url"));
      this.tracker.trackPage("migratie_web", "inloggen", true, new Kvp[]{Kvp.loginPageLvl2()});
      this.tracker.trackAction("migration:start", true, new Kvp[0]);
   }

   @SuppressLint("SetJavaScriptEnabled")
   private void configureWebView() {
      this.mWebView.getSettings().setJavaScriptEnabled(true);
      // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages come from the network rather than the
      // cache; form data is not saved either.
      this.mWebView.getSettings().setCacheMode(2);
      this.mWebView.getSettings().setSaveFormData(false);
      this.mWebView.getSettings().setDomStorageEnabled(true);
      // The two file-URL access setters exist only from API 16, hence the version check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
         this.mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
      }

      this.mWebView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            MigrationActivity.this.setSpinnerVisible(false);
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MigrationActivity.this.setSpinnerVisible(true);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading a URL that handleUrl acted on; any
            // other URL loads normally.
            return MigrationActivity.this.handleUrl(url);
         }
      });
   }

   private void configureCookies() {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // Session cookies left from earlier are removed, so the flow does not reuse a previous web
      // session.
      cookieManager.removeSessionCookie();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Third-party cookie acceptance is set per WebView and only from API 21.
         cookieManager.setAcceptThirdPartyCookies(this.mWebView, true);
      }

   }

   // Opens dial links and finishes with a result when the page reports the end of the flow
   private boolean handleUrl(String url) {
      boolean handled = false;
      boolean isPhoneLink = url.startsWith("tel:");
      boolean consumed = true;
      if (isPhoneLink) {
         try {
            // A dial link opens the dialer with the number filled in. A device without a dialer
            // only logs the error, and the URL still counts as handled, so the WebView does not
            // try to load it.
            this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
         } catch (Exception e) {
            Timber.v(e, "No dialer present on device");
         }
      } else if (url.endsWith("?endFlow=true&success=true")) {
         // RESULT_OK tells the caller the migration succeeded.
         this.setResult(RESULT_OK);
         this.finish();
      } else if (url.endsWith("?endFlow=true&success=false&canceled=true")) {
         // Cancelled inside the web page; the result matches what pressing back would give.
         this.setResult(RESULT_CANCELED);
         this.finish();
      } else {
         // A URL with none of the end-of-flow suffixes returns false so the WebView loads it.
         // Matching is by exact suffix, so the query parameters must appear at the very end and in
         // this order.
         if (!url.endsWith("?endFlow=true&success=false&canceled=false")) {
            return handled;
         }

         // 99 is this flow's own result code for an end that is neither success nor cancel; the
         // caller receives it in onActivityResult.
         this.setResult(99);
         this.finish();
      }

      // Reached only from the three branches that acted on the URL, so the result is true.
      handled = consumed;
      return handled;
   }
}
