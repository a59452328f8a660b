/*
 * Shows a customer's dashboard. It reads the colors, API path and section that createIntent stores
 * in the intent, then either resolves a pending deep link first or fetches the dashboard straight
 * away; a skeleton animates until content or an error view replaces it. onCreate injects
 * dependencies, applies the gradient, refreshes push registration, may start the transparent-layer
 * animation and may open the notification permission screen. onResume reloads after a deep-link
 * destination returns, refreshes notifications and the user header, and rebuilds the support
 * helper. Dashboard requests are held in a CompositeDisposable that is cleared in onDestroy.
 */
package com.ixvoza.android.ui.dashboard;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.google.gson.Gson;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Dashboard;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.NetworkErrorViewData;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.RevealActivity;
import com.ixvoza.android.ui.animation.CircularRevealTransition;
import com.ixvoza.android.ui.login.QrCodeScanActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.notifications.NotificationContainer;
import com.ixvoza.android.ui.notifications.NotificationPermissionActivity;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.ErrorTextView;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.DialogUtils;
import com.ixvoza.android.util.NetUtils;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends RevealActivity implements AnimationLoader.AnimationCallback {

    /**
     * Describes the execution of onCreate for the aspect; createJoinPoints assigns it in the
     * static initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    /**
     * The three extras written here are read back later: the colors in onCreate, the API path in
     * loadDashboard and the section in onResume.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("com.ixvoza.android.dashboard.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.dashboard.apipath", destination.api.path);
        intent.putExtra("com.ixvoza.android.dashboard.section", destination.api.section);
        return new Intent(intent);
    }

    @Inject Gson gson;
    @Inject ApiClient apiService;
    @Inject AccountSession accountHelper;
    @Inject BillingCustomerStore customerManager;
    @Inject NetworkErrorViewDataMapper errorMapper;
    @Inject AnimationLoader transparentLayerAnimator;
    @Inject PushRegistrar pushManager;
    @Inject AppPreferences notificationPermissionManager;
    @Inject AccountPreferences accountPreferences;
    @Inject AnalyticsTracker tracker;
    @Inject LocalizationManager stringResolver;

    @BindView(R.id.dashboard_usericon)
    BillingCustomerAvatarView mUserIcon;

    @BindView(R.id.dashboard_username)
    TextView mUsername;

    @BindView(R.id.dashboard_skeleton)
    SkeletonView mSkeleton;

    @BindView(R.id.dashboard_content_scrollview)
    ScrollView mContentScrollView;

    @BindView(R.id.dashboard_error)
    View mErrorView;

    @BindView(R.id.error_title)
    TextView mErrorTitle;

    @BindView(R.id.error_body)
    ErrorTextView mErrorText;

    @BindView(R.id.error_retry)
    View mErrorRetry;

    @BindView(R.id.dashboard_element_container)
    DashboardElementsView mElementsView;

    @BindView(R.id.notification_container)
    NotificationContainer mNotificationContainer;

    @BindView(R.id.dashboard_transparent_layer)
    LottieAnimationView mTransparentLayer;

    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean awaitingDeeplinkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before any other work so that the finally block can hand it to the aspect's after
        // advice whether onCreate returns or throws.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);
            // Injection must come before the injected fields are used by loadDeeplink,
            // updatePushState and the calls after them.
            AppComponentHolder.getComponent().inject(this);

            if (AnimationSettings.isEnterTransitionEnabled(this)) {
                setupTransitions();
            }

            // gradient is an inherited field; the colors extra must be present, because its bgTop
            // is used right away to tint the retry button.
            gradient = getIntent().getParcelableExtra("com.ixvoza.android.dashboard.colors");
            ColorUtils.applyGradient(this, gradient);
            ColorUtils.applyTint((AppCompatButton) ButterKnife.findById(this, R.id.error_retry), gradient.bgTop);

            // Either resolves a stored deep link or loads the dashboard; both paths start the
            // skeleton animation.
            loadDeeplink();

            updatePushState();

            showTransparentLayerIfNeeded();

            checkNotificationPermission();
        } finally {
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(joinPoint);
        }
    }

    private void checkNotificationPermission() {
        // The permission screen opens only when no recheck is due and pushes are disabled; when
        // pushes are enabled, the recheck is marked done instead.
        if (!notificationPermissionManager.shouldRecheckNotificationPermission()) {
            if (!accountPreferences.isNotificationPushesEnabled()) {
                startActivity(NotificationPermissionActivity.Companion.createIntent(this));
            } else {
                notificationPermissionManager.markNotificationPermissionRechecked();
            }
        }
    }

    private void updatePushState() {
        // Runs on every create so that the registration follows the current push preference.
        pushManager.updateRegistration(accountPreferences.isNotificationPushesEnabled());
    }

    private void showTransparentLayerIfNeeded() {
        // The overlay is shown, and the activity registered as the callback, only when
        // AnimationLoader has a token.
        if (AnimationLoader.hasToken()) {
            mTransparentLayer.setVisibility(View.VISIBLE);
            transparentLayerAnimator.load(mTransparentLayer, this);
        }
    }

    private void loadDeeplink() {
        String deeplink = DeepLinkLogger.getString("deeplink_url", null);
        // A null or empty value means no deep link is pending, so the dashboard loads directly.
        if (TextUtils.isEmpty(deeplink)) {
            loadDashboard();
        } else {
            mSkeleton.startAnimation();

            Account account = accountHelper.getSelectedAccount();
            String accessToken = accountHelper.getAccessToken(account);
            // The destination is resolved for the active customer, using the access token of the
            // selected account.
            apiService.getDeepLinkDestination(customerManager.getActiveCustomer().getId(), deeplink, accessToken, new Callback<ApiResponse<VFDestination>>() {
                @Override
                public void onResponse(Call<ApiResponse<VFDestination>> call, final Response<ApiResponse<VFDestination>> response) {
                    if (NetUtils.isApiResponseValid(response)) {
                        handleDeeplinkResponse(response);
                    } else {
                        // The stored link is removed on both failure paths so it is not retried on
                        // the next create; a bad response shows an error without a retry button,
                        // while a transport failure falls back to the dashboard.
                        DeepLinkLogger.remove("deeplink_url");
                        showServerError(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
                    DeepLinkLogger.remove("deeplink_url");
                    loadDashboard();
                }
            });
        }
    }

    private void showServerError(final Response<ApiResponse<VFDestination>> response) {
        mSkeleton.stopAnimation(new SkeletonView.CompletionListener() {
            @Override
            public void onComplete() {
                // Parsed only after the skeleton stops; an empty message falls back to the
                // localized HTTP 500 text.
                final CharSequence message = NetUtils.parseErrorMessage(response, gson);
                mElementsView.setVisibility(View.GONE);
                mNotificationContainer.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mErrorTitle.setText(stringResolver.getString("general.error_message.dashboard.http_500.title"));
                mErrorText.setErrorText(TextUtils.isEmpty(message) ? stringResolver.getDashboardHttp500Text() : message);
                mErrorRetry.setVisibility(View.GONE);
            }
        });
    }

    private void handleDeeplinkResponse(Response<ApiResponse<VFDestination>> response) {
        if (NetUtils.isApiResponseValid(response)) {
            // Makes onResume load the dashboard once the destination activity returns.
            awaitingDeeplinkResult = true;
            VFDestination destination = response.body().object;
            // The request code comes from DestinationNavigator.timeoutFor for this destination.
            int requestCode = DestinationNavigator.timeoutFor(destination);
            // Read before the removal at the end of this method, so the link is still passed into
            // the destination intent; the skeleton keeps animating because nothing on this path
            // stops it.
            String deepLink = DeepLinkLogger.getString("deeplink_url", null);
            Intent intent = DestinationNavigator.buildIntent(this, destination, ColorUtils.defaultGradient(), tracker, deepLink, true);
            startActivityForResult(intent, requestCode);
        } else {
            loadDashboard();
        }

        DeepLinkLogger.remove("deeplink_url");
    }

    @Override
    public void showLoader() {
        // Implements the AnimationLoader callback. On API 21 and later the window may draw under
        // the status bar, so the scroll view and the inherited support header are offset by the
        // status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            int statusBarHeight = DialogUtils.getStatusBarHeight(this);
            mContentScrollView.setPadding(0, statusBarHeight, 0, 0);

            if (mSupportHeader != null) {
                mSupportHeader.setTopOffset(statusBarHeight);
            }
        }
    }

    @TargetApi(21)
    private void setupTransitions() {
        // Sets a 300 ms background fade, the picker-to-dashboard shared element transition and a
        // fade-in enter transition; this runs only when enter transitions are enabled.
        getWindow().setTransitionBackgroundFadeDuration(300L);
        getWindow().setSharedElementEnterTransition(
                TransitionInflater.from(this).inflateTransition(R.transition.picker_dashboard_transition));
        getWindow().setEnterTransition(
                TransitionInflater.from(this).inflateTransition(R.transition.fadein_transition));
    }


    @Override
    public void onBackPressed() {
        // After the default handling, the task is moved to the back and the activity finishes.
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only once per deep-link launch, because the flag is cleared before the load.
        if (awaitingDeeplinkResult) {
            awaitingDeeplinkResult = false;
            loadDashboard();
        }

        // Notifications are refreshed on every resume, not only on create.
        loadNotifications();

        BillingCustomer customer = customerManager.getActiveCustomer();
        String displayName = customer.getLabel();
        // With exactly one subscriber, the header shows that subscriber's display name; with zero
        // or several, it shows the customer label. The avatar always uses the label.
        if (customer.subscribers.size() == 1) {
            String subscriberId = customer.subscribers.get(0).subscriberId;
            displayName = customerManager.getSubscriberDisplayName(subscriberId);
        }

        mUserIcon.setAvatarImage(customer.getLabel(), customer.getColor(), customer.getPhotoFilePath());
        mUsername.setText(displayName);

        // Rebuilt on each resume so that it uses the customer and gradient current at that moment.
        supportHelper = new SupportHelper(
                customer,
                this,
                gradient,
                getIntent().getStringExtra("com.ixvoza.android.dashboard.section"),
                stringResolver.getString("general.survey.screen_title"), tracker);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending dashboard requests, so their callbacks do not reach the views
        // of a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    private void loadDashboard() {
        mSkeleton.startAnimation();
        // Success and failure both stop the skeleton before changing any views.
        disposables.add(
                apiService.getDashboardAtPath(getIntent().getStringExtra("com.ixvoza.android.dashboard.apipath"))
                        .subscribe(this::showDashboard, this::showError));
    }

    void showDashboard(Dashboard response) {
        mSkeleton.stopAnimation(() -> {
            mElementsView.setVisibility(View.VISIBLE);
            mElementsView.setElements(response.elements, this, gradient, tracker);
            // Tracking is sent only after the elements have been shown.
            tracker.trackTracking(response.tracking);
        });
    }

    void showError(Throwable e) {
        mSkeleton.stopAnimation(() -> showNetworkError(errorMapper.toViewData(e)));
    }

    private void showNetworkError(NetworkErrorViewData data) {
        mElementsView.setVisibility(View.GONE);
        mNotificationContainer.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);

        mErrorTitle.setText(data.getTitle());
        mErrorText.setErrorText(data.getText());
        // The retry button appears only when the mapped error allows a retry.
        mErrorRetry.setVisibility(data.getCanRetry() ? View.VISIBLE : View.GONE);
    }

    private void loadNotifications() {
        // Without a notifications endpoint, no request is made and the container keeps its current
        // visibility.
        if (customerManager.getActiveCustomer().dashboardNotificationsEndpoint != null) {
            apiService.getNotificationsAtPath(customerManager.getActiveCustomer().dashboardNotificationsEndpoint,
                    new Callback<ApiResponse<List<VFNotification>>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<List<VFNotification>>> call,
                                               Response<ApiResponse<List<VFNotification>>> response) {
                            if (NetUtils.isApiResponseValid(response)) {
                                mNotificationContainer.setVisibility(View.VISIBLE);
                                mNotificationContainer.setContent(response.body().object, gradient, null);
                                mNotificationContainer.animateIn();
                            } else {
                                mNotificationContainer.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<List<VFNotification>>> call, Throwable t) {
                            mNotificationContainer.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @OnClick(R.id.dashboard_usericon)
    void switchUser() {
        Intent intent = BillingCustomerPickerActivity.createIntent(this);
        // The picker opens with NEW_TASK and CLEAR_TOP and slides up while the dashboard finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.transition_slide_in_up, R.anim.no_anim);
        finish();
    }

    @OnLongClick(R.id.dashboard_usericon)
    boolean openQrScanner() {
        Intent intent = new Intent(this, QrCodeScanActivity.class);
        ContextCompat.startActivity(this, intent, null);

        tracker.trackAction("dashboard:qrcode_gesture", new Kvp[0]);

        // Returning true consumes the long press, so the click handler switchUser does not also
        // run.
        return true;
    }

    @OnClick(R.id.error_retry)
    void retry() {
        mElementsView.setVisibility(View.VISIBLE);
        // Restores the content views that the error states hid, then reloads.
        mNotificationContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        loadDashboard();
    }

    /**
     * Helper method that calls the correct start activity method for the current API version
     *
     * @param view   used to mark the shared element transition container
     * @param intent used to start the activity
     */
    void startElementActivity(DashboardElementView view, Intent intent) {
        // A shared element launch needs API 21 or later and the setting enabled; otherwise the
        // activity starts plainly. The element's screen position and width become the reveal
        // origin: an element at x 24, y 600 and 312 wide passes 24, 600 and 312 together with the
        // gradient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isSharedElementTransitionEnabled(this)) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            CircularRevealTransition.putOriginExtras(intent,
                    gradient,
                    location[0],
                    location[1],
                    view.getWidth());

            // The tapped view is the shared element, named by the dashboard_screen_element string.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    view,
                    getString(R.string.dashboard_screen_element));

            ContextCompat.startActivity(this, intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private static void createJoinPoints() {
        // Describes the void onCreate(Bundle savedInstanceState) method of this class as a
        // method-execution join point.
        Factory factory = new Factory("DashboardActivity.java", DashboardActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onCreate",
                "com.ixvoza.android.ui.dashboard.DashboardActivity",
                "android.os.Bundle",
                "savedInstanceState",
                "",
                "void"), 134);
    }

    static {
        // Runs once when the class loads, so joinPointStaticPart is set before the first onCreate.
        createJoinPoints();
    }
}
