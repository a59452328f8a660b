/*
 * Shows one server-defined screen. It reads the title, colors, API path and section from its
 * launch intent, then plays a circular reveal or skips it. When the reveal completes, showContent
 * starts loadContent, which shows a skeleton and fetches the screen response. A successful
 * response goes through ScreenResponseConsumer into applyResponse, which passes the containers to
 * ScreenViewLayout. A failure goes through ScreenErrorConsumer and SkeletonErrorRetry to a network
 * error view. That view's retry tap reaches onClick and loads again.
 */
package com.ixvoza.android.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ScreenResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.animation.CircularRevealTransition;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;

import io.reactivex.disposables.Disposable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class ScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set on every save, so a recreated activity skips the reveal and shows its content at once.
     */
    private static final String SCREEN_INSTANCE_STATE = "com.ixvoza.android.screen.instance_state_animate";
    private static final String SCREEN_COLORS = "com.ixvoza.android.screen.colors";
    private static final String SCREEN_TITLE = "com.ixvoza.android.screen.title";
    private static final String SCREEN_PATH = "com.ixvoza.android.screen.apipath";
    private static final String SCREEN_SECTION = "com.ixvoza.android.screen.section";
    /**
     * Built once in the static block and wrapped with this instance in onCreate.
     */
    private static JoinPoint.StaticPart methodJoinPoint;

    @BindView(R.id.screen_view_layout)
    ScreenViewLayout mContainer;

    @BindView(R.id.screen_view_skeleton)
    SkeletonView mSkeletonView;

    @BindView(R.id.dashboard_transition_view)
    View mTransitionView;

    ApiClient apiService;

    LocalizationManager stringResolver;

    BillingCustomerStore sessionProvider;

    NetworkErrorViewDataMapper errorMapper;

    AnalyticsTracker trackingManager;

    /**
     * Guards showContent so the first call alone applies the gradient, sets the title and starts
     * loading. It is not saved in instance state, so a recreated activity starts again from false.
     */
    private boolean contentShown;
    /**
     * Resolved from the section name on the first load and kept for retries.
     */
    private SkeletonView.SkeletonType skeletonType = SkeletonView.SkeletonType.none;
    /**
     * Only the latest screen request is held, so an earlier one can be disposed before a retry or
     * on destroy.
     */
    private Disposable loadDisposable;

    // Join point for onCreate, reported to the mPulse activity aspect
    static {
        Factory factory = new Factory("ScreenActivity.java", ScreenActivity.class);
        methodJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("4", "onCreate", "com.ixvoza.android.ui.screen.ScreenActivity", "android.os.Bundle", "savedInstanceState", "", "void"),
                85);
    }

    /**
     * Requires destination.api to be non-null. All four extras come from the destination, and
     * onCreate and loadContent read them back.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, ScreenActivity.class);
        intent.putExtra(SCREEN_TITLE, destination.api.title);
        intent.putExtra(SCREEN_COLORS, destination.colors);
        intent.putExtra(SCREEN_PATH, destination.api.path);
        intent.putExtra(SCREEN_SECTION, destination.api.section);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint instanceState = Factory.makeJP(methodJoinPoint, this, this, savedInstanceState);
        try {
            super.onCreate(savedInstanceState);
            // Injection must run before the stores are used below. setContentView must also come
            // first so the bound views and rootLayout exist for the reveal.
            AppComponentHolder.getComponent().inject(this);
            setContentView(R.layout.activity_screen);

            gradient = getIntent().getParcelableExtra(SCREEN_COLORS);
            // Reads gradient, which must be set on the line above before being passed here.
            supportHelper = new SupportHelper(sessionProvider.getActiveCustomer(), this, gradient, getIntent().getStringExtra(SCREEN_SECTION),
                    stringResolver.getString("general.survey.screen_title"), trackingManager);

            showLoader();
            // A saved state with the flag set comes from a recreation, so content is shown
            // directly without the animation.
            if (savedInstanceState != null && savedInstanceState.getBoolean(SCREEN_INSTANCE_STATE)) {
                showContent();
            } else {
                startReveal();
            }
        } finally {
            // Sits in finally, so the aspect sees the end of onCreate even when a step above
            // throws.
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(instanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the response and error consumers from calling into a destroyed activity.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SCREEN_INSTANCE_STATE, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * A stored deep link that is still pending at this point is cleared, and the user gets a
     * no-permission warning toast instead.
     */
    private void showLoader() {
        if (!TextUtils.isEmpty(DeepLinkLogger.getDeepLink("deeplink_url", null))) {
            DeepLinkLogger.clearDeepLink("deeplink_url");
            showToast(stringResolver.getString("general.error.message.quick_links.no_permission"), R.drawable.icon_toast_warning);
        }
    }

    private void startReveal() {
        Timber.i("Setupreveal");
        // The reveal is skipped, with content shown at once, on API levels below 21, when reveal
        // animation is disabled, or when the activity was started for a result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !AnimationSettings.isRevealEnabled(this) || getCallingActivity() != null) {
            showContent();
        } else {
            ColorUtils.applyTransitionGradient(this, gradient, mTransitionView);
            // A zero fade keeps the window background from cross-fading while the circular reveal
            // runs.
            getWindow().setTransitionBackgroundFadeDuration(0);
            CircularRevealTransition.applyTransition(this, rootLayout, gradient, ContentRevealListener.create(this));
        }
    }

    final void showContent() {
        // A repeated call hides the toolbar and container and returns without loading again.
        if (contentShown) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
            mContainer.setVisibility(View.GONE);
            return;
        }
        contentShown = true;
        ColorUtils.applyGradient(this, gradient);
        mContainer.setGradient(gradient);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra(SCREEN_TITLE));
        }
        loadContent();
    }

    private void loadContent() {
        // The type is resolved only while it is still none, so retries reuse the first value.
        if (skeletonType == SkeletonView.SkeletonType.none) {
            skeletonType = SkeletonView.SkeletonType.fromName(getIntent().getStringExtra(SCREEN_SECTION));
        }
        mSkeletonView.setType(this, skeletonType);
        mSkeletonView.startAnimation();
        // The container stays hidden while the skeleton animates. Its own views-ready path later
        // stops that skeleton.
        mContainer.setVisibility(View.GONE);

        // Drops any request still in flight, so a fast retry cannot apply two responses.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = apiService.getScreenResponseAtPath(getIntent().getStringExtra(SCREEN_PATH))
                .subscribe(ScreenResponseConsumer.create(this), ScreenErrorConsumer.create(this));
    }

    void applyResponse(ScreenResponse response) {
        setScreenName(response.screenId);
        // Hands the skeleton to the layout, which stops its animation once the presenters are
        // built and then attaches their views.
        mContainer.setSkeletonView(mSkeletonView);
        mContainer.loadViews(response.containers);
        trackingManager.trackTracking(response.tracking);
    }

    void showError(Throwable error) {
        // The error view appears only after the skeleton's stop animation completes.
        mSkeletonView.stopAnimation(SkeletonErrorRetry.create(this, error));
    }

    @Override
    public void onClick(View v) {
        loadContent();
    }

}
