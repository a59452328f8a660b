/*
 * Shows and edits the user's cookie consent. The switch starts from the value stored in
 * AccountPreferences, and each toggle records a consent event in analytics and writes the new
 * value back. A link opens the cookie information page in WebActivity, using the cookies_url
 * resource and the localized screen title.
 */
package com.ixvoza.android.ui.settings;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontImageSwitch;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

import javax.inject.Inject;

public class CookieSettingsActivity extends BaseActivity {

    @Inject
    LocalizationManager strings;
    @Inject
    AccountPreferences cookieConsentStore;
    @Inject
    AnalyticsTracker analyticsTracker;

    @BindView(R.id.cookie_settings_switch)
    FontImageSwitch mCookieSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookie_settings);
        AppComponentHolder.getComponent().inject(this);
        setTitle(strings.getHtml("general.settings.cookies.screen_title"));
        // Reads cookieConsentStore, so it must run after the injection above.
        showLoader();

        analyticsTracker.trackPage("cookies", "dashboard", Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3());
    }

    private void showLoader() {
        // The stored state is set before the listener is attached. Restoring it therefore records
        // no consent event and no redundant write.
        mCookieSwitch.setChecked(cookieConsentStore.isCookiesAllowed());
        mCookieSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            // Tracking runs before storing on each toggle, with "settings" as the event's source.
            analyticsTracker.trackCookieConsent("settings", isChecked);
            cookieConsentStore.setCookiesAllowed(isChecked);
        });
    }

    @OnClick(R.id.cookie_settings_link)
    void onLinkClicked() {
        // The information page is logged as a separate analytics page before WebActivity opens.
        analyticsTracker.trackPage("cookie_informatie", "dashboard", Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3());
        startActivity(WebActivity.createIntent(this, getString(R.string.cookies_url), strings.getHtml("general.settings.cookies.screen_title"), ColorUtils.getDefaultGradient()));
    }

}
