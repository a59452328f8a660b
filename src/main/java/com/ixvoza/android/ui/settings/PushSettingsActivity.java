package com.ixvoza.android.ui.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.ibmpush.sync.IbmPushTag;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontImageSwitch;

import javax.inject.Inject;

/**
 * A single switch controls push notifications. Each change is saved, re-registered, tracked as
 * consent and synced as two tags.
 */
public class PushSettingsActivity extends BaseActivity {
    //region Dependencies

    @Inject
    LocalizationManager stringProvider;
    @Inject
    AccountPreferences notificationSettings;
    @Inject
    VodafoneApiService networkManager;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    PushRegistrar pushService;

    //endregion

    //region Views

    @BindView(R.id.push_settings_notifications)
    FontImageSwitch mNotifications;

    //endregion

    /**
     * Standard activity lifecycle callback.
     *
     * @param savedInstanceState Standard activity lifecycle parameter
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);

        AppComponentHolder.getComponent().inject(this);
        setTitle(stringProvider.getHtml("general.settings.notifications.screen_title"));

        showLoader();

        tracker.trackPage("meldingen", "dashboard", Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3());
    }

    //region Loader

    /**
     * Configures the view.
     */
    private void showLoader() {
        // The switch shows on when either notification or commercial pushes are enabled. Toggling
        // it writes both the notification and the commercial setting.
        mNotifications.setChecked(isPushEnabled());
        // The listener is set after setChecked, so showing the initial state does not count as a
        // toggle.
        mNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(buttonView, isChecked));
    }

    //endregion

    //region Helpers

    /**
     * Returns true if notification pushes or commercial pushes are enabled.
     */
    private boolean isPushEnabled() {
        return notificationSettings.isNotificationPushesEnabled() || notificationSettings.isCommercialPushesEnabled();
    }

    /**
     * Called when the switch is toggled.
     *
     * @param state The new state of the notification switch.
     */
    void onNotificationToggled(CompoundButton buttonView, boolean state) {
        // The preference is saved first. The registration update, consent tracking and tag sync
        // then follow with the same state.
        notificationSettings.setNotificationPushesEnabled(state);
        notificationSettings.setCommercialPushesEnabled(state);

        pushService.updateRegistration(state);
        trackSettings(state);
        syncIbmPush(state);
    }

    private void trackSettings(boolean state) {
        tracker.trackNotificationConsent("settings", state);
    }

    private void syncIbmPush(boolean state) {
        // Both tags always receive the same state as the switch.
        IbmPushRegistrar.updateAttributes(this, new IbmPushTag("OptInPracticalAffairs", state), new IbmPushTag("OptInTips", state));
    }

    //endregion
}
