/*
 * Shows a consent screen with accept and decline buttons, and either button saves the user's
 * push-notification choice and then closes the screen. Both buttons go through setOptIn, which
 * does four things in order. It writes the flag to AccountPreferences, marks the permission
 * recheck done in AppPreferences, sends two push tags carrying the same flag through
 * IbmPushRegistrar, and logs the consent with the analytics tracker. Back presses are ignored, so
 * the buttons are the only way out.
 */
package com.ixvoza.android.ui.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvoza.android.R
import com.ixvoza.android.components.account.AccountPreferences
import com.ixvoza.android.components.registration.AppPreferences
import com.ixvoza.android.components.storage.AnalyticsTracker
import com.ixvoza.android.components.AppComponentHolder
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar
import com.ixvoza.android.ibmpush.sync.IbmPushTag
import com.ixvoza.android.ui.BaseActivity
import com.ixvoza.android.ui.views.FontButton
import javax.inject.Inject

class NotificationPermissionActivity : BaseActivity() {

    @Inject
    lateinit var accountSettings: AccountPreferences
    @Inject
    lateinit var prefsManager: AppPreferences
    @Inject
    lateinit var track: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)
        // Injection runs before the buttons get listeners, so the lateinit fields are set before
        // any click reaches setOptIn.
        AppComponentHolder.getComponent().inject(this)
        showLoader()
    }

    // Back is disabled: the user has to accept or decline.
    override fun onBackPressed() {
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, NotificationPermissionActivity::class.java)
    }

    /**
     * Wires the two buttons of the layout set in onCreate; the !! turns a missing id into a
     * NullPointerException during creation.
     */
    private fun showLoader() {
        findViewById<FontButton>(R.id.notification_permission_accept_button)!!.setOnClickListener { acceptPermission() }
        findViewById<FontButton>(R.id.notification_permission_decline_button)!!.setOnClickListener { declinePermission() }
    }

    private fun acceptPermission() {
        setOptIn(true)
        finish()
    }

    private fun declinePermission() {
        setOptIn(false)
        finish()
    }

    /**
     * Declining runs the same steps as accepting, so the recheck is marked done either way.
     */
    private fun setOptIn(value: Boolean) {
        accountSettings.setNotificationPushesEnabled(value)
        prefsManager.markNotificationPermissionRechecked()
        updatePushTags(value)
    }

    private fun updatePushTags(opt: Boolean) {
        IbmPushRegistrar.updateAttributes(this, IbmPushTag("OptInTips", opt),
                IbmPushTag("OptInPracticalAffairs", opt))
        // The consent event is recorded with the fixed source "dashboard", whatever screen
        // launched this activity.
        track.trackNotificationConsent("dashboard", opt)
    }
}
