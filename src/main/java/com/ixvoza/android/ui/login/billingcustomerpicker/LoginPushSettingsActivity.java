/*
 * Last login settings step. It shows two switches, one for information and one for commercial
 * notifications, and on save records and applies both choices. It then marks the cookie flow as
 * shown and opens the dashboard intent provided by BillingCustomerStore. The switches and save
 * button are bound by LoginPushSettingsActivity_ViewBinding.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontSwitch;

import javax.inject.Inject;

public class LoginPushSettingsActivity extends BaseActivity {

    @Inject BillingCustomerStore billingCustomerStore;
    @Inject LocalizationManager strings;
    @Inject PushRegistrar pushRegistrar;
    @Inject AccountPreferences preferences;
    @Inject AnalyticsTracker analytics;

    @BindView(R.id.push_settings_commercial)
    FontSwitch mCommercials;
    @BindView(R.id.push_settings_information)
    FontSwitch mInformationPush;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_push_settings);
        // Must come before setTitle, which needs the injected strings.
        AppComponentHolder.getComponent().inject(this);

        setTitle(strings.getHtml("general.login.notifications.screen_title"));

        analytics.trackPage("meldingen_en_notificaties", "inloggen", Kvp.personalisePageLvl2());
    }

    @OnClick(R.id.push_settings_save_button)
    void onAcceptPushClicked() {

        // Each switch is tracked as its own action, and its permission key reflects whether it is
        // checked.
        analytics.trackAction(mInformationPush.isChecked() ? "messageToestaan" : "messageNietToestaan",
                Kvp.permission(mInformationPush.isChecked() ? "meldingen:toestaan" : "meldingen:niet_toestaan"));

        analytics.trackAction(mCommercials.isChecked() ? "messageToestaan" : "messageNietToestaan",
                Kvp.permission(mCommercials.isChecked() ? "commerciele_meldingen:toestaan" : "commerciele_meldingen:niet_toestaan"));

        // Only the information switch drives the push registration; the commercial switch is
        // stored but does not change it.
        pushRegistrar.updateRegistration(mInformationPush.isChecked());

        preferences.setNotificationPushesEnabled(mInformationPush.isChecked());

        preferences.setCommercialPushesEnabled(mCommercials.isChecked());

        // The same two choices are also sent as named attributes through the static
        // updateAttribute call, with information as OptInPracticalAffairs and commercial as
        // OptInTips.
        IbmPushRegistrar.updateAttribute(this, "OptInPracticalAffairs", mInformationPush.isChecked());

        IbmPushRegistrar.updateAttribute(this, "OptInTips", mCommercials.isChecked());

        showLoader();
    }

    private void showLoader() {
        // Setting the flag before leaving records that this flow is complete.
        preferences.setCookieFlowDisplayed(true);

        Intent intent = billingCustomerStore.createDashboardIntent(this, analytics);

        // If the dashboard activity is already in the task, CLEAR_TOP closes the screens above it,
        // including these settings screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, 0);
    }
}
