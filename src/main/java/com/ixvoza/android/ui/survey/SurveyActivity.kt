/*
 * Opens a survey in WebActivity from values passed as intent extras, without showing a layout of
 * its own. createIntent copies the colors and the title, url, id and hideUntil values of a
 * VFDestination into extras. onCreate injects dependencies, then rebuilds a VFSurvey from those
 * extras. A survey with a null or empty URL ends the activity at once. Otherwise the survey is
 * saved to AccountPreferences, the web screen is started, and this activity finishes.
 */
package com.ixvoza.android.ui.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvoza.android.components.AppComponentHolder
import com.ixvoza.android.components.account.AccountPreferences
import com.ixvoza.android.pojo.VFDestination
import com.ixvoza.android.pojo.VFGradient
import com.ixvoza.android.pojo.VFSurvey
import com.ixvoza.android.ui.BaseActivity
import com.ixvoza.android.ui.web.WebActivity
import javax.inject.Inject

class SurveyActivity : BaseActivity() {

    @Inject
    lateinit var accountSettings: AccountPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)

        // An empty Bundle stands in for missing extras, so parseSurvey falls back to its defaults
        // instead of failing on null.
        handleSurvey(intent.extras ?: Bundle())
    }

    private fun handleSurvey(extras: Bundle) {
        val survey = parseSurvey(extras)
        // A survey without a URL cannot be shown
        when {
            survey.url.isNullOrEmpty() -> finish()
            else -> showSurvey(survey)
        }
    }

    private fun showSurvey(survey: VFSurvey) {
        accountSettings.saveSurvey(survey)
        openSurvey(survey)
    }

    /**
     * A missing or null extra takes its default: id and url become "" and hide-until "0", giving
     * 0L. Text such as "1700000000" parses to 1700000000L, while non-numeric text makes toLong
     * throw NumberFormatException.
     */
    private fun parseSurvey(extras: Bundle): VFSurvey =
        VFSurvey(extras.getString(EXTRA_ID, ""), extras.getString(EXTRA_URL, ""), extras.getString(EXTRA_HIDE_UNTIL, "0").toLong())

    private fun openSurvey(survey: VFSurvey) {
        startActivity(createWebIntent(survey))
        // Finishing right after starting the web screen keeps this activity out of the back stack.
        finish()
    }

    /**
     * Title and colors come straight from this activity's intent rather than from VFSurvey; the
     * two nulls pass nothing for the middle parameters.
     */
    private fun createWebIntent(survey: VFSurvey): Intent =
        WebActivity.createLivePersonIntent(
            this, survey.url,
            intent.getStringExtra(EXTRA_TITLE), null, null, intent.getParcelableExtra<VFGradient>(EXTRA_COLOR))

    companion object {
        private const val EXTRA_COLOR = "com.ixvoza.android.ui.survey.colors"
        private const val EXTRA_TITLE = "com.ixvoza.android.ui.survey.title"
        private const val EXTRA_URL = "com.ixvoza.android.ui.survey.url"
        private const val EXTRA_ID = "com.ixvoza.android.ui.survey.id"
        private const val EXTRA_HIDE_UNTIL = "com.ixvoza.android.ui.survey.hideuntil"

        // Every usecase value is stored as a string extra, including hideUntil, which is only
        // turned into a number in parseSurvey.
        fun createIntent(context: Context, destination: VFDestination): Intent =
            Intent(context, SurveyActivity::class.java).apply {
                putExtra(EXTRA_COLOR, destination.colors)
                putExtra(EXTRA_TITLE, destination.usecase.getValueForKey("title"))
                putExtra(EXTRA_URL, destination.usecase.getValueForKey("url"))
                putExtra(EXTRA_ID, destination.usecase.getValueForKey("id"))
                putExtra(EXTRA_HIDE_UNTIL, destination.usecase.getValueForKey("hideUntil"))
            }
    }
}
