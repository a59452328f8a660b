/*
 * Login step that asks whether cookies may be used. It records the page view, stores the user's
 * accept or decline choice in AccountPreferences, and on either choice moves on to
 * LoginPushSettingsActivity. A link opens the cookie policy in WebActivity. The click handlers are
 * wired by LoginCookieSettingsActivity_ViewBinding.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

import javax.inject.Inject;

public class LoginCookieSettingsActivity extends BaseActivity {
    @Inject LocalizationManager strings;
    @Inject AccountPreferences preferences;
    @Inject AnalyticsTracker analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_cookie_settings);
        // Injection must happen before the title is set, because strings is null until then.
        AppComponentHolder.getComponent().inject(this);

        setTitle(strings.getHtml("general.settings.cookies.screen_title"));

        analytics.trackPage("cookies", "inloggen", Kvp.personalisePageLvl2());

    }

    @OnClick(R.id.cookie_settings_link)
    void onLinkClicked() {
        // The URL comes from a string resource and the page title from the localizer, shown over
        // the default gradient.
        startActivity(WebActivity.createIntent(this, getString(R.string.cookies_url),
                strings.getHtml("general.settings.cookies.link_to_cookie_page"),
                ColorUtils.defaultGradient()));
    }

    @OnClick(R.id.cookie_settings_accept_button)
    void onAcceptCookiesClicked() {
        analytics.trackAction("messageToestaan", Kvp.permission("cookies:toestaan"));
        // The choice is saved before navigating, so the next screen can already read it.
        preferences.setCookiesAllowed(true);

        showLoader();
    }

    @OnClick(R.id.cookie_settings_decline_button)
    void onDeclineCookiesClicked() {
        analytics.trackAction("messageNietToestaan", Kvp.permission("cookies:niet_toestaan"));
        // Declining takes the same onward path as accepting; only the stored flag and the tracked
        // action differ.
        preferences.setCookiesAllowed(false);

        showLoader();
    }

    /**
     * Despite its name, this only starts the push settings screen. The current activity is not
     * finished, so it stays on the back stack.
     */
    private void showLoader() {
        startActivity(new Intent(this, LoginPushSettingsActivity.class));
    }
}
