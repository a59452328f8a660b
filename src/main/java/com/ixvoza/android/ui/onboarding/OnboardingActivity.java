/*
 * Runs a fixed sequence of onboarding steps, one page per OnboardingStep in declaration order, and
 * ends by opening the active customer's dashboard. Every step change goes through showStep, which
 * updates the progress slider, the fading title, both buttons and the pager page together and logs
 * a page view, so currentStep and the visible page stay in step. A button press stores the cookie
 * or notification answer for the current step before advancing. The back key walks back one step
 * until the first one. The welcome page can also launch a chatbot destination, and a successful
 * result from it ends onboarding early.
 */
package com.ixvoza.android.ui.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.ibmpush.sync.IbmPushTag;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.RevealActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.FixedSpeedScroller;

import java.lang.reflect.Field;

/**
 * Activity showing a number of onboarding pages.
 */

public class OnboardingActivity extends RevealActivity implements ChatBotListener {

    /**
     * Control whether the onboarding process has been completed
     */
    AppPreferences sessionManager;

    /**
     * Storage for the selected cookie consent prefs
     */
    AccountPreferences notificationManager;

    /**
     * Allows to navigate to the active customer's dashboard
     */
    BillingCustomerStore customerManager;

    /**
     * Receives page views and consent answers, and is also handed to the intents built for the
     * chatbot and the dashboard.
     */
    AnalyticsTracker analytics;

    /**
     * Turns the text keys held by OnboardingStep into displayable HTML for the title and both
     * buttons.
     */
    LocalizationManager stringProvider;

    /**
     * These five views are filled in by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.onboarding_title) FontTextView mTitle;
    @BindView(R.id.onboarding_viewpager) ViewPager mViewPager;
    @BindView(R.id.onboarding_slider) OnboardingSliderView mSliderView;
    @BindView(R.id.onboarding_button_primary) FontButton mPrimaryButton;
    @BindView(R.id.onboarding_button_secondary) FontButton mSecondaryButton;

    /**
     * Keeps track of the onboarding-step we're on
     */
    private OnboardingStep currentStep = OnboardingStep.Welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        ButterKnife.bind(this);
        // Injection has to happen before initSession, which already uses sessionManager.
        AppComponentHolder.getComponent().inject(this);

        initSession();
        setupStatusBar();
        // The pager needs its adapter before showStep selects a page.
        setupViewPager();

        // Don't animate
        showStep(currentStep, true);
    }

    /**
     * Mark the onboarding as not yet shown
     */
    private void initSession() {
        // Only completeOnboarding sets the flag back to true, so leaving before the last step
        // leaves it false.
        sessionManager.setOnboardingShown(false);
    }

    private void setupStatusBar() {
        ColorUtils.setStatusBarColors(this,
                     ContextCompat.getColor(this, R.color.colorPrimaryDark),
                     ContextCompat.getColor(this, R.color.colorPrimary));

        // The inherited header can be null here, hence the check; when present it is hidden during
        // onboarding.
        if (mSupportHeader != null) {
            mSupportHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // On the first step goToPreviousPage returns false, so the default back handling runs
        // instead.
        if (!goToPreviousPage()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.onboarding_button_primary, R.id.onboarding_button_secondary})
    void onButtonClicked(View btn) {

        // The primary button counts as accept and the secondary as refuse. For example, Welcome
        // has a null accept text, so only the secondary button shows; pressing it gives accepted
        // false, no case matches, and the pager simply advances.
        boolean accepted = btn.getId() == mPrimaryButton.getId();

        switch (currentStep) {
            case Cookies:
                onCookiesAnswered(accepted);
                break;
            case Notifications:
                onNotificationsAnswered(accepted);
                break;
        }

        // Always advances after the answer is stored; on the last step this completes onboarding
        // instead.
        goToNextPage();
    }

    @Override
    public void showLoader() {
        // The chatbot can only be reached when the active customer has an onboarding chatbot
        // destination; otherwise the press does nothing.
        BillingCustomer customer    = customerManager.getActiveCustomer();
        VFDestination   destination = customer.onboardingChatbotDestination;

        if (destination != null) {
            // Request code 10001 is matched in onActivityResult, which finishes onboarding when
            // the chatbot returns RESULT_OK.
            startActivityForResult(DestinationNavigator.createIntent(this, destination, ColorUtils.getDefaultColor(), analytics), 10001);
        }
    }


    /*
        Initialize the viewpager
     */

    private void setupViewPager() {

        // The adapter gets every step in declaration order, so a page index equals its step's
        // ordinal, which showStep relies on.
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), OnboardingStep.values());

        mViewPager.setAdapter(adapter);
        replaceScroller(mViewPager);
    }

    private void replaceScroller(ViewPager pager) {
        try {
            // Swaps ViewPager's private scroller through reflection so page changes run with a
            // fixed duration of 1000. Any failure, such as the field not existing, is swallowed
            // and the pager keeps its stock scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");

            scroller.setAccessible(true);
            scroller.set(pager, createSlowScroller(pager));
        }
        catch (Exception ignored) { }
    }

    private FixedSpeedScroller createSlowScroller(ViewPager pager) {
        FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext());
        scroller.setFixedDuration(1000);

        return scroller;
    }

    /*
        Onboarding step navigation
     */

    private void showStep(OnboardingStep step, boolean noAnimation) {

        // Must be set first, because onButtonClicked and both navigation methods read currentStep.
        currentStep = step;

        setSliderProgress(calculateProgress(currentStep));
        setTitle(currentStep.getTitle(), noAnimation);
        setPrimaryButtonText(currentStep.getAcceptButtonText());
        setSecondaryButtonText(currentStep.getRefuseButtonText());

        // The smooth scroll uses the slowed scroller installed in setupViewPager.
        mViewPager.setCurrentItem(currentStep.ordinal(), true);

        trackPageView(step.getTrackingName());
    }

    private void setTitle(final String title, boolean noAnimation) {

        // The initial step sets the text at once; later steps fade the old title out over 250,
        // then swap the text and fade it back in.
        if (noAnimation) {
            mTitle.setText(stringProvider.getHtml(title));
        }
        else {
            mTitle.animate()
                    .alpha(0)
                    .setDuration(250)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTitle.setText(stringProvider.getHtml(title));
                            // The fade-in drops this listener, which would otherwise run again at its end.
                            mTitle.animate()
                                    .alpha(1)
                                    .setDuration(250)
                                    .setListener(null);
                        }
                    });
        }

    }

    private void setSliderProgress(float progress) {
        mSliderView.setProgress(progress);
    }

    private float calculateProgress(OnboardingStep step) {
        // Progress spans 0 to 100 from the first step to the last. With three steps totalSteps is
        // 2, so Welcome maps to 0, Cookies to 50 and Notifications to 100.
        int totalSteps = OnboardingStep.values().length - 1;

        return (step.ordinal() / (float) totalSteps) * 100;
    }

    private void setPrimaryButtonText(String text) {
        setButtonText(mPrimaryButton, text);
    }

    private void setSecondaryButtonText(String text) {
        setButtonText(mSecondaryButton, text);
    }

    private void setButtonText(FontButton button, String text) {
        // A null text key hides the button entirely, so a step can show one button or two.
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
        button.setText(text != null ? stringProvider.getHtml(text) : "");
    }

    /*
        Onboarding step handlers
     */

    private void onCookiesAnswered(boolean accepted) {

        notificationManager.setCookiesAllowed(accepted);

        analytics.trackCookieConsent("onboarding", accepted);
    }

    private void onNotificationsAnswered(boolean accepted) {
        notificationManager.setNotificationPushesEnabled(accepted);
        sessionManager.markNotificationPermissionRechecked();

        // Register with our push services
        IbmPushRegistrar.updateAttributes(this,
                new IbmPushTag("OptInTips", accepted),
                new IbmPushTag("OptInPracticalAffairs", accepted));

        analytics.trackNotificationConsent("onboarding", accepted);
    }

    /*
        Navigation
     */

    private boolean goToPreviousPage() {
        // Ordinal 0 has no previous step; returning false lets onBackPressed fall through.
        if (currentStep.ordinal() > 0) {
            showStep(OnboardingStep.values()[currentStep.ordinal() - 1], false);

            return true;
        }

        return false;
    }

    private void goToNextPage() {
        int numSteps = OnboardingStep.values().length;

        // On the last step (ordinal 2 of three) a press completes onboarding instead of moving on.
        if (currentStep.ordinal() < numSteps - 1) {
            showStep(OnboardingStep.values()[currentStep.ordinal() + 1], false);
        }
        else {
            completeOnboarding();
        }
    }

    private void completeOnboarding() {

        // Notify the session manager that the onboarding has been shown
        sessionManager.setOnboardingShown(true);

        // Remember the active customer as the last used one
        BillingCustomer customer = customerManager.getActiveCustomer();
        customerManager.setLastUsedId(customer.getId());

        // Show our "dashboard"
        Intent intent = customerManager.createDashboardIntent(this, customer, analytics);
        // Clearing the task and starting a new one removes onboarding and everything below it from
        // the back stack, so back from the dashboard does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();

        // Fade into the dashboard
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /*
        Analytics
     */

    private void trackPageView(String name) {
        // Page views are sent without extra key-value pairs.
        analytics.trackPage(name, "onboarding", new Kvp[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful chatbot result ends onboarding; any other result leaves the user on
        // the current step.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                completeOnboarding();
            }
        }
        else {
            // Other request codes are passed on to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
