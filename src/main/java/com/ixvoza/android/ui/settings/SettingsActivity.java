/*
 * Shows the settings hub: a header with the selected account's name and up to three
 * billing-customer avatars, plus rows that open the cookie, notification, account, about, privacy,
 * QR-login and session screens. onCreate injects collaborators, sets the title and build footer,
 * and applies the gradient that createIntent may pass. onResume redraws the header each time
 * through showLoader. Ten taps on the build number open a hidden screen. The sessions screen is
 * started for result, and its JSON reply is parsed into a destination that is then opened.
 */
package com.ixvoza.android.ui.settings;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.ApiDestinations;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.DetailViewActivity;
import com.ixvoza.android.ui.login.QrCodeScanActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.ui.login.billingcustomerpicker.MultiBillingCustomerAvatarView;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;

import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * Tags the sessions screen's result; onActivityResult handles only this code itself and passes
     * every other code to the base class.
     */
    private static final int SESSIONS_REQUEST_CODE = 4000;

    @BindView(R.id.settings_account_avatar) MultiBillingCustomerAvatarView mAvatarContainer;
    @BindView(R.id.settings_account_name) FontButton mAccountName;
    @BindView(R.id.settings_build) FontTextView mBuildNumber;

    @OnClick(R.id.settings_cookies) void onCookiesClicked() {
        startActivity(new Intent(this, CookieSettingsActivity.class));
    }

    @BindView(R.id.settings_cardview_sso) View mSsoSettingsView;
    @BindView(R.id.settings_qr_login) View mViewQrLogin;
    @BindView(R.id.settings_sessions) View mViewSessions;

    /**
     * Read only in onActivityResult, to turn the sessions screen's JSON reply into a
     * VFDestination.
     */
    Gson gson;

    /**
     * These fields are package-private so SettingsActivityInjector can assign them, and they must
     * be set before onCreate reads strings and tracker.
     */
    LocalizationManager strings;
    AccountSession accountProvider;
    BillingCustomerStore billingCustomerRepository;
    AnalyticsTracker tracker;
    ApiClient networkService;

    @OnClick(R.id.settings_qr_login) void onQrLoginClicked() {
        tracker.trackAction("settings:SSOlogin_scanQR", new Kvp[0]);
        startActivity(new Intent(this, QrCodeScanActivity.class));
    }

    @OnClick(R.id.settings_sessions) void onSessionsClicked() {
        // Started for result with the default gradient; the outcome, either a destination or an
        // error message, returns through onActivityResult under SESSIONS_REQUEST_CODE.
        startActivityForResult(GetSsoSessionsDestinationActivity.createIntent(this, ColorUtils.getDefaultGradient()),
            SESSIONS_REQUEST_CODE);
    }

    @OnClick(R.id.settings_notifications) void onNotificationsClicked() {
        startActivity(new Intent(this, PushSettingsActivity.class));
    }

    @OnClick(R.id.settings_about) void onAboutClicked() {
        tracker.trackPage("over_deze_app", "dashboard", new Kvp[]{Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3()});
        startActivity(DetailViewActivity.createIntent(
            this,
            ApiDestinations.appInfoDestination(strings.getHtml("general.settings.appinfo.screen_title")),
            false));
    }

    @OnClick(R.id.settings_privacy_statement) void onPrivacyStatement() {
        tracker.trackPage("onze_voorwaarden", "dashboard", new Kvp[]{Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3()});
        // Takes the first customer from getCustomers() with no account argument, unlike
        // showLoader, which asks only for the selected account's customers; an empty list makes
        // get(0) throw.
        startActivity(DetailViewActivity.createIntent(
            this,
            ApiDestinations.termsDestination(billingCustomerRepository.getCustomers().get(0),
                strings.getHtml("general.settings.privacy_statement.screen_title")),
            false));
    }

    @OnClick(R.id.settings_account) void onAccountClicked() {
        // Passes the currently selected account, the same one whose name and avatars showLoader
        // drew.
        startActivity(AccountSettingsActivity.createIntent(this, accountProvider.getSelectedAccount()));
    }

    /**
     * Only destination.colors travels in the intent. destination must be non-null, and onCreate
     * applies the gradient only when this extra is present.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("com.ixvoza.android.settings.colors", destination.colors);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Must come before the strings and tracker calls below, which would otherwise run on null
        // fields.
        AppComponentHolder.getComponent().inject(this);

        setTitle(strings.getHtml("general.settings.main.page.screen_title"));

        // The version text is a fixed string filled into the localized footer template; it is not
        // read from the package.
        mBuildNumber.setText(strings.getFormatted("general.settings.main.page.footer_version", "5.31.1"));
        // Silences the click sound on the build number, whose taps feed the ten-tap counter.
        mBuildNumber.setSoundEffectsEnabled(false);

        if (getIntent().hasExtra("com.ixvoza.android.settings.colors")) {
            ColorUtils.applyGradient(this,
                (VFGradient) getIntent().getParcelableExtra("com.ixvoza.android.settings.colors"));
        }

        tracker.trackPage("instellingen", "dashboard", new Kvp[]{Kvp.settingsPageLvl2()});
    }

    @Override protected void onResume() {
        super.onResume();
        // Redrawing on every resume picks up account or billing-customer changes made in screens
        // opened from here.
        showLoader();
    }

    private void showLoader() {
        // Clearing first stops repeated resumes from stacking one footer on top of another.
        mAvatarContainer.removeAllViews();

        Account account = accountProvider.getSelectedAccount();
        mAccountName.setText(accountProvider.getAccountName(account));

        // The list must hold at least one customer, because the get(0) below runs unconditionally.
        final List<BillingCustomer> billingCustomers = billingCustomerRepository.getCustomers(account);

        final View footer;
        // Picks a layout by count: 1 gives bc1, 2 gives bc2, and any other count gives bc3. With 7
        // customers only the first three are drawn, since no slot past account_bc3 is filled.
        if (billingCustomers.size() == 1) {
            footer = LayoutInflater.from(this).inflate(R.layout.settings_account_bc1, mAvatarContainer, false);
        } else if (billingCustomers.size() == 2) {
            footer = LayoutInflater.from(this).inflate(R.layout.settings_account_bc2, mAvatarContainer, false);
        } else {
            footer = LayoutInflater.from(this).inflate(R.layout.settings_account_bc3, mAvatarContainer, false);
        }

        // Bind the footer
        BillingCustomer bc;
        bc = billingCustomers.get(0);
        ((BillingCustomerAvatarView) ButterKnife.findById(footer, R.id.account_bc1)).setAvatarImage(bc.getLabel(), bc.getColor(),
            bc.getPhotoFilePath());

        // A slot is filled only when the list reaches that size; with two customers the
        // account_bc3 lookup is skipped, which matches the bc2 layout.
        if (billingCustomers.size() >= 2) {
            bc = billingCustomers.get(1);
            ((BillingCustomerAvatarView) ButterKnife.findById(footer, R.id.account_bc2)).setAvatarImage(bc.getLabel(),
                bc.getColor(), bc.getPhotoFilePath());
        }

        if (billingCustomers.size() >= 3) {
            bc = billingCustomers.get(2);
            ((BillingCustomerAvatarView) ButterKnife.findById(footer, R.id.account_bc3)).setAvatarImage(bc.getLabel(),
                bc.getColor(), bc.getPhotoFilePath());
        }

        mAvatarContainer.addView(footer);
    }

    // ---- BUILD NUMBER (HIDDEN SETTINGS) ----

    @OnClick(R.id.settings_build) public void onSettingsBuildClicked() {
        // Example: the tenth counted tap opens the hidden screen and resets the count to zero, so
        // the twentieth tap opens it again.
        ++tapCount;
        if (tapCount == 10) {
            tapCount = 0;
            startActivity(new Intent(this, HiddenFeatureActivity.class));
        }
    }

    /**
     * Plain instance state, not saved in the bundle, so the count starts again at zero whenever
     * the activity is recreated.
     */
    private int tapCount;

    @SuppressWarnings("ConstantConditions")
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SESSIONS_REQUEST_CODE) {
            // Back gives no data, and a failure (result 2) hands back a message to show.
            if (resultCode != RESULT_OK || data == null) {
                if (resultCode == 2 && data != null) {
                    showToast(data.getCharSequenceExtra("com.ixvoza.android.message"), R.drawable.icon_toast_warning);
                }
                return;
            }
            // The sessions screen hands back the destination to open as JSON
            VFDestination destination =
                gson.fromJson(data.getStringExtra("com.ixvoza.android.message"), VFDestination.class);
            // A destination without colors gets the same default gradient the sessions screen was
            // opened with.
            if (destination.colors == null) {
                destination.colors = ColorUtils.getDefaultGradient();
            }
            // The request code comes from DestinationNavigator.timeoutFor, so when that result
            // returns, any code other than 4000 goes to super.onActivityResult.
            startActivityForResult(
                DestinationNavigator.buildIntent(this, destination, destination.colors, tracker, null, false),
                DestinationNavigator.timeoutFor(destination));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
