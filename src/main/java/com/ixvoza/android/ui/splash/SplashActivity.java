/*
 * Shows the launch screen while the startup configuration loads, then picks and opens the first
 * real screen. onResume starts the logo animation and fetchConfig. applyConfig either stops with a
 * disabled or update dialog or asks configRepository for a refresh, whose success runs
 * resolveDeepLink; there SplashIntentRouter hands the chosen intent back through onIntentReady.
 * The launch waits for both that intent and delayElapsed, and with animations on it is completed
 * by the end animation's listener. The flags configReceived, retryPending and paused let a pause
 * cancel the work and a resume pick it up at the right step.
 */
package com.ixvoza.android.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.ibm.mce.sdk.api.OperationCallback;
import com.dalnonex.mpulse.android.MPulse;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.SessionStore;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.push.PushIDListenerService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Config;
import com.ixvoza.android.pojo.push.PushMessage;
import com.ixvoza.android.ui.animation.SineDecelerateInterpolator;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverActivity;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity implements SplashIntentRouter.IntentListener
{
    /**
     * Extras that revealAndLaunch puts on the launched intent: the reveal centre in pixels, and a
     * boolean set to true.
     */
    private static final String FINISH_ON_BACK = "com.ixvoza.android.ui.splash.finish_on_back";

    private static final String REVEAL_X = "com.ixvoza.android.ui.splash.reveal_x";
    private static final String REVEAL_Y = "com.ixvoza.android.ui.splash.reveal_y";

    /**
     * ONBOARDING_LOGIN is only checked here, via hasExtra on pendingIntent, to choose a
     * shared-element launch over the reveal. EXTRA_MESSAGE carries the PushMessage from
     * createIntent to resolveDeepLink.
     */
    private static final String ONBOARDING_LOGIN = "com.ixvoza.android.ui.splash.onboarding_login";
    private static final String EXTRA_MESSAGE = "com.ixvoza.android.ui.splash.SplashActivity.pushmessage";

    /**
     * Set by the component's inject call in onCreate, so they are null before it.
     */
    ApiClient apiClient;
    Gson gson;
    LocalizationManager configRepository;
    AccountSession pushTracker;
    BillingCustomerStore animationTracker;
    AppPreferences deepLinkHandler;
    AnalyticsTracker analyticsTracker;
    InboxManager sdkInitializer;

    /**
     * True once the minimum splash time has passed: after the 2200 ms timer with animations on, or
     * at once when the fallback logo is shown. Nothing here sets it back to false.
     */
    boolean delayElapsed;

    @BindView(R.id.splash_animation_view)
    LottieAnimationView mSplashAnimation;

    @BindView(R.id.splash_end_animationView)
    LottieAnimationView mSplashAnimationEnd;

    @BindView(R.id.splash_filler)
    View mSplashFiller;

    @BindView(R.id.splash_logo_fallback)
    ImageView mFallbackLogo;

    /**
     * Holds the timer and startup-fetch subscriptions. It is cleared on every pause, which cancels
     * them, and reused afterwards, because clear, unlike dispose, leaves it open.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept outside disposables so the refresh survives a pause; it is disposed only when replaced
     * in fetchConfigFromServer or in onDestroy.
     */
    private Disposable configDisposable;

    private SplashIntentRouter intentResolver;

    /**
     * Set by applyConfig. While it is false, each resume fetches the startup config again, since a
     * pause cancels an unfinished fetch.
     */
    private boolean configReceived;

    /**
     * True from onPause until playAnimatedSplash runs again; the animation listeners ignore their
     * end events while it is set.
     */
    private boolean paused;
    /**
     * The animation-end listeners of the current play, removed in onPause: a resume plays the
     * splash again with new ones, and the old ones would launch the next screen a second time.
     */
    private Animator.AnimatorListener loopEndListener;
    private Animator.AnimatorListener endAnimationListener;
    /**
     * True while a refresh started by fetchConfigFromServer has not answered, so onResume starts
     * it again. Both resolveDeepLink and handleLaunchFailure clear it.
     */
    private boolean retryPending;

    /**
     * The intent chosen by the router. Once it is set, a resume skips the splash and reveals it
     * directly.
     */
    private Intent pendingIntent;

    /**
     * Copied from the config in applyConfig for later use: whatsNewId by the router, lsUpdateTime
     * by the refresh.
     */
    private String whatsNewId;
    private long lsUpdateTime;

    /**
     * Opens the app from a push message; resolveDeepLink reads the message back and passes it to
     * the router.
     */
    public static Intent createIntent(Context context, PushMessage message)
    {
        Intent result = new Intent(context, SplashActivity.class);
        result.putExtra(EXTRA_MESSAGE, message);

        return result;
    }

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Injection must precede initPulse and handleDeepLink, which use sdkInitializer and
        // deepLinkHandler.
        AppComponentHolder.getComponent().inject(this);

        ButterKnife.bind(this);

        ColorUtils.setStatusBarColors(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), ContextCompat.getColor(this, R.color.colorPrimary));

        MPulse.initializeWithAPIKey("YOUR_MPULSE_API_KEY", getApplicationContext());
        initPulse();

        // Both read only stored values and the launch intent, so they run once per creation rather
        // than on each resume.
        registerPushToken();
        handleDeepLink();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A resume after the next screen was already chosen goes straight to the reveal, without
        // replaying the splash or fetching again.
        if (this.pendingIntent != null)
        {
            revealAndLaunch(this.pendingIntent);
        }
        else
        {
            startSplashAnimation();
            if (!this.configReceived)
            {
                // first launch
                fetchConfig();
            }

            // A refresh that a pause interrupted is started again; fetchConfigFromServer disposes
            // the earlier one first.
            if (this.retryPending)
            {
                fetchConfigFromServer();
            }
        }
    }

    @Override
    protected void onPause()
    {
        // Cancels the minimum-time timer and any unfinished startup fetch; onResume restarts both
        // through startSplashAnimation and the configReceived check.
        disposables.clear();
        paused = true;

        // Listeners are detached before the cancels, so no callback raised by cancelling reaches
        // them.
        this.mSplashAnimation.removeAnimatorListener(loopEndListener);
        this.mSplashAnimationEnd.removeAnimatorListener(endAnimationListener);
        this.mSplashAnimation.cancelAnimation();
        this.mSplashAnimationEnd.cancelAnimation();

        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Only the refresh lives outside disposables, so it is the one subscription that needs
        // disposing here.
        if (this.configDisposable != null)
        {
            this.configDisposable.dispose();
        }

        super.onDestroy();
    }

    private void initPulse()
    {
        // Messages are loaded with no callback, so the result is not observed here.
        this.sdkInitializer.loadMessages((OperationCallback) null);
    }

    final void fetchConfig()
    {
        // The launch timer is stopped by applyConfig in the disabled and update cases, and by
        // resolveDeepLink or handleLaunchFailure after a refresh.
        ScreenTimerManager.startScreenTimer("Launch", getClass().getCanonicalName());
        disposables.add(apiClient.getAppStartupConfig().subscribe(this::applyConfig, this::showConnectionError));
    }

    private void startSplashAnimation()
    {
        boolean enabled = AnimationSettings.areAnimationsEnabled(this);
        if (enabled)
        {
            playAnimatedSplash();
        }
        else
        {
            showFallbackLogo();
        }

        // Logged on each call, so once for every resume that plays the splash.
        Answers.getInstance().logCustom(new CustomEvent("Splash Startup")
                .putCustomAttribute("Animations Enabled On Device", String.valueOf(enabled)));
    }

    private void playAnimatedSplash()
    {
        // Reset here because a resume plays again after onPause set it.
        paused = false;
        mSplashAnimationEnd.setVisibility(View.INVISIBLE);
        mSplashAnimation.addAnimatorListener(loopEndListener = new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Skipped while paused.
                if (!paused)
                {
                    playEndAnimation();
                    // remove this listener so the end animation is started only once
                    mSplashAnimation.removeAnimatorListener(this);
                    mSplashAnimationEnd.setVisibility(View.VISIBLE);
                }
            }
        });
        mSplashAnimation.playAnimation();

        // The delay runs on the computation scheduler and reports on the main thread, where
        // launchWhenReady touches views and starts activities. An error is only logged, and
        // delayElapsed stays false.
        disposables.add(Observable.just(true).delay(2200, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(elapsed ->
        {
            delayElapsed = true;
            launchWhenReady();
        }, throwable -> Timber.v(throwable, "Splash delay failed.")));
    }

    private void showFallbackLogo()
    {
        // With animations off there is no timer: both animation views are removed and delayElapsed
        // is set at once, so launchWhenReady starts the screen as soon as the router answers.
        mSplashAnimation.setVisibility(View.GONE);
        mSplashAnimationEnd.setVisibility(View.GONE);

        mFallbackLogo.setVisibility(View.VISIBLE);

        delayElapsed = true;
    }

    private void playEndAnimation()
    {
        // On start, the first animation fades out over 330 ms. On end, the next screen is launched
        // only if the activity is not paused, an intent is already chosen, and the activity is not
        // finishing.
        mSplashAnimationEnd.addAnimatorListener(endAnimationListener = new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                mSplashAnimation.animate().alpha(0).setDuration(330).setInterpolator(new SineDecelerateInterpolator());
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!paused && SplashActivity.this.pendingIntent != null && !isFinishing())
                {
                    // An onboarding-login intent shares the end animation view as a shared
                    // element; every other intent gets the reveal.
                    if (SplashActivity.this.pendingIntent.hasExtra(ONBOARDING_LOGIN))
                    {
                        launchWithTransition(SplashActivity.this.pendingIntent);
                    }
                    else
                    {
                        revealAndLaunch(SplashActivity.this.pendingIntent);
                    }
                }
            }
        });
        mSplashAnimationEnd.playAnimation();
    }

    void applyConfig(Config config)
    {
        // Success handler of the startup fetch. The disabled case wins over an update, and only
        // when neither applies does the start go on to the refresh. The values stored below are
        // written in every case.
        this.configReceived = true;

        this.whatsNewId = config.whatsNewId;
        this.lsUpdateTime = config.lsUpdateTime;

        if (config.appDisabled)
        {
            ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
            showErrorDialog(config.appDisabledReason);
        }
        else if (config.updateAvailable)
        {
            ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
            showUpdateDialog(config);
        }
        else
        {
            fetchConfigFromServer();
        }

        // Stores the local clock minus the server time, in seconds; for example, a device at 1000
        // s and a server at 990 s give 10.
        DeepLinkLogger.setValue("pref_servertime_offset", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - config.serverTimeInUtc);
        DeepLinkLogger.setValue("msisdn_resolve_url", config.msisdnResolveUrl);
        SessionStore.getInstance().setToken(config.lottieEventAnimationUrl);
    }

    void fetchConfigFromServer()
    {
        // Set first, so a pause before the answer makes onResume repeat the call. Success routes
        // the launch; failure shows the retry dialog.
        this.retryPending = true;

        // Disposing the previous refresh keeps its callbacks from also routing the launch.
        if (this.configDisposable != null)
        {
            this.configDisposable.dispose();
        }

        this.configDisposable = this.configRepository.refreshIfNeeded(this.lsUpdateTime).subscribe(this::resolveDeepLink, this::handleLaunchFailure);
    }

    private void showErrorDialog(String error)
    {
        // Not cancelable, with Close as the only button, so the disabled app can only be left.
        new AlertDialog.Builder(SplashActivity.this).setTitle(R.string.app_name).setMessage(error).setCancelable(false).setPositiveButton(R.string.close, (dialogInterface, which) -> finish()).show();
    }

    private void showUpdateDialog(final Config config)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this).setTitle(R.string.app_name).setMessage(config.updateMessage).setCancelable(false).setPositiveButton(R.string.update, (dialogInterface, which) ->
        {
            // Opens updateUrl in whatever handles ACTION_VIEW, then closes the splash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.updateUrl)));
            finish();
        });

        // Close is offered only for optional updates, and goes on with the start. For required ones,
        // Update is the only button.
        if (!config.updateRequired)
        {
            dialog.setNegativeButton(R.string.close, (dialogInterface, which) -> fetchConfigFromServer());
        }

        dialog.show();
    }

    void showConnectionError(Throwable error)
    {
        // Falls back to the generic no-internet text when the error yields no message.
        CharSequence message = NetUtils.getErrorHtml(error);
        if (message == null)
        {
            message = getString(R.string.no_internet);
        }
        showRetryDialog(message);
    }

    private void showRetryDialog(CharSequence message)
    {
        // Retry restarts from the startup fetch, not from the refresh, even when the refresh is
        // what failed.
        new AlertDialog.Builder(SplashActivity.this).setTitle(R.string.app_name).setMessage(message).setCancelable(false).setPositiveButton(R.string.retry, (dialogInterface, which) -> fetchConfig()).setNegativeButton(R.string.close, (dialogInterface, which) -> finish()).show();
    }

    final void resolveDeepLink()
    {
        // Success handler of the refresh. It hands the launch URL and any push message to a new
        // SplashIntentRouter, which reports its choice through onIntentReady.
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        this.retryPending = false;
        this.intentResolver = new SplashIntentRouter(SplashActivity.this, this, this.whatsNewId);
        this.intentResolver.routeFromLaunch(getIntent().getDataString(), getIntent().getParcelableExtra(EXTRA_MESSAGE));
    }

    void handleLaunchFailure(Throwable throwable)
    {
        // The refresh failed: the timer stops and the retry dialog appears, whose Retry goes back
        // to fetchConfig.
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());

        this.retryPending = false;
        showConnectionError(throwable);
    }

    private void registerPushToken()
    {
        // The push registration service is started only when no token has been stored yet.
        String previousToken = DeepLinkLogger.getValue("gcm_token", "");
        if (TextUtils.isEmpty(previousToken))
        {
            startService(new Intent(this, PushIDListenerService.class));
        }
    }

    private void handleDeepLink()
    {
        // Deep linking
        final String deepLinkUrl = getIntent().getDataString();
        if (!TextUtils.isEmpty(deepLinkUrl))
        {
            // Password reset links open their own screen at once while the splash keeps running;
            // any other link is stored with deepLinkHandler.
            if (deepLinkUrl.contains("account/reset"))
            {
                startActivity(OnlinePasswordRecoverActivity.createIntentFromUrl(SplashActivity.this, deepLinkUrl));
            }
            else
            {
                deepLinkHandler.setDeeplinkUrl(deepLinkUrl);
            }
        }
    }

    //region IntentListener

    @Override
    public void onIntentReady(Intent intent)
    {
        // Stored first, so that launchWhenReady, the end animation listener or a later resume can
        // find it.
        this.pendingIntent = intent;

        launchWhenReady();
    }

    //endregion

    //region Animation and Launch

    private void revealAndLaunch(Intent intent)
    {
        // setup the transition and pass the transition options
        ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mSplashFiller, "transition");

        // start the activity with a transition animation
        // calculate center of the hero animation
        int revealX = (int) (mSplashAnimationEnd.getX() + mSplashAnimationEnd.getWidth() / 2);
        // Both coordinates are the end animation's centre in its parent; for example, x 100 and
        // width 300 give 250. They are passed on as extras.
        int revealY = (int) (mSplashAnimationEnd.getY() + mSplashAnimationEnd.getHeight() / 2);

        intent.putExtra(REVEAL_X, revealX);
        intent.putExtra(REVEAL_Y, revealY);
        // The extras are written into pendingIntent itself, so a later call overwrites them.
        intent.putExtra(FINISH_ON_BACK, true);

        // The end view shrinks and fades over 200 ms, and the activity starts only in that
        // animation's end callback, with mSplashFiller as the shared element.
        runOnUiThread(() -> mSplashAnimationEnd.animate().alpha(0).scaleX(0).scaleY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                ActivityCompat.startActivity(SplashActivity.this, intent, transitionOptions.toBundle());
            }
        }));
    }

    /**
     * Used for onboarding-login intents: the end animation view is the shared element under its
     * own transition name, with no shrink step.
     */
    private void launchWithTransition(Intent pending)
    {
        ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mSplashAnimationEnd, ViewCompat.getTransitionName(mSplashAnimationEnd));
        startActivity(pending, transitionOptions.toBundle());
    }

    /**
     * Called by the timer and by onIntentReady. It acts only when both the chosen intent and the
     * minimum time are there, so whichever arrives last triggers the launch.
     */
    final void launchWhenReady()
    {
        if (this.pendingIntent != null && this.delayElapsed)
        {
            if (AnimationSettings.areAnimationsEnabled(this))
            {
                // With animations on, no activity is started here: the first animation is
                // cancelled, and the launch is left to the end animation's listener.
                runOnUiThread(() -> mSplashAnimation.cancelAnimation());
            }
            else
            {
                // Without animations, the next screen starts plainly, with no transition or reveal
                // extras.
                startActivity(this.pendingIntent);
            }
        }
    }

    //endregion
}
