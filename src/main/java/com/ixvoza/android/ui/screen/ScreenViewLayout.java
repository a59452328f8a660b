/*
 * Renders server-defined containers as a vertical stack of presenter views. loadViews builds and
 * renders one presenter per ScreenView on the computation scheduler. On the main thread the new
 * list replaces presenters, any current skeleton plays its stop animation, and then showViews
 * attaches the views, fades them in and starts the async destination requests. Those results
 * update existing presenters by container id or component. Screens and tabs can also be fetched
 * from a URL, in which case currentUrl and currentTab decide what onClick retries. Pending calls
 * and subscriptions are cancelled when the view detaches.
 */
package com.ixvoza.android.ui.screen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.NetworkErrorViewData;
import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFTab;
import com.ixvoza.android.pojo.VFToast;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.AsyncDestination;
import com.ixvoza.android.pojo.response.AsyncObjectResponse;
import com.ixvoza.android.pojo.response.ErrorDetails;
import com.ixvoza.android.pojo.response.ScreenResponse;
import com.ixvoza.android.pojo.response.TabsResponse;
import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.screen.presenters.AvatarContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.BillContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.ContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.DividerContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.GridPresenter;
import com.ixvoza.android.ui.screen.presenters.ImageGridPresenter;
import com.ixvoza.android.ui.screen.presenters.LocalTimeTextPresenter;
import com.ixvoza.android.ui.screen.presenters.NotificationPresenter;
import com.ixvoza.android.ui.screen.presenters.PresenterCallback;
import com.ixvoza.android.ui.screen.presenters.ProfileNameContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.SliderPresenter;
import com.ixvoza.android.ui.screen.presenters.TablePresenter;
import com.ixvoza.android.ui.screen.presenters.TabsPresenter;
import com.ixvoza.android.ui.screen.presenters.TextBlockContainerPresenter;
import com.ixvoza.android.ui.screen.presenters.TextPresenter;
import com.ixvoza.android.ui.screen.presenters.UnsupportedPresenter;
import com.ixvoza.android.ui.screen.presenters.UsageDetailsTeaserPresenter;
import com.ixvoza.android.ui.screen.presenters.UsagePerAppPresenter;
import com.ixvoza.android.ui.screen.presenters.UsagePresenter;
import com.ixvoza.android.ui.tabarray.Trackable;
import com.ixvoza.android.ui.views.FlashableScrollView;
import com.ixvoza.android.ui.views.GenericErrorHelper;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.ContextUtils;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ScreenViewLayout extends LinearLayout implements View.OnClickListener, Trackable {

    /**
     * Async destination requests, cancelled all together in onDetachedFromWindow.
     */
    private final List<RequestHandle> pendingCalls;
    ApiClient apiService;
    Gson gson;
    AnalyticsTracker trackingManager;
    LocalizationManager stringResolver;
    NetworkErrorViewDataMapper errorMapper;

    AccountSession profileProvider;

    BillingCustomerStore sessionProvider;
    /**
     * The skeleton whose stop animation has to finish before built views or a load error are
     * shown. When it is null, views are shown at once.
     */
    SkeletonView currentSkeleton;
    private List<ContainerPresenter> presenters;
    private VFGradient gradient;
    /**
     * The last URL loaded by loadScreenFromUrl or loadTabFromUrl, which onClick reuses for
     * retries.
     */
    private String currentUrl;
    private SkeletonView.SkeletonType skeletonType;
    /**
     * Non-null once a tab JSON is applied. From then on retries use the tabs endpoint and track
     * reports tab tracking.
     */
    private VFTab currentTab;
    private List<AsyncDestination> asyncDestinations;
    private SkeletonView pageSkeleton;
    private Disposable contentDisposable;
    private Disposable urlDisposable;

    public ScreenViewLayout(Context context) {
        this(context, null);
    }

    public ScreenViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pendingCalls = new ArrayList();
        // Skipped in the layout editor, so a preview can build the view without the app component.
        // The injected fields stay null there.
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }
    }

    public void setGradient(VFGradient gradient) {
        this.gradient = gradient;
    }

    public void setSkeletonType(SkeletonView.SkeletonType skeletonType) {
        this.skeletonType = skeletonType;
    }

    public void setAsyncDestinations(List<AsyncDestination> asyncDestinations) {
        this.asyncDestinations = asyncDestinations;
    }

    public void loadViews(List<ScreenView> views) {
        // Old children are removed first. With a null list the layout is left empty and no
        // presenters are built.
        removeAllViews();
        if (views != null) {
            // Disposing the previous build stops its result from replacing presenters after this
            // newer call.
            if (this.contentDisposable != null) {
                this.contentDisposable.dispose();
            }
            // The presenters are collected in a fresh list and swapped in only on the main thread.
            // Until then, updates keep using the old list.
            final List<ContainerPresenter> built = new ArrayList();
            this.contentDisposable = Observable.fromCallable(() -> bindPresenters(views, built)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ready -> this.presenters = built)
                    .subscribe(ScreenViewsReadyConsumer.create(this), ScreenViewsErrorConsumer.create(this));
        }
    }

    void onViewsError(Throwable error) {
        // Without a skeleton the error is shown at once. Otherwise it waits for the skeleton's
        // stop animation.
        if (this.currentSkeleton == null) {
            showViewsError();
        } else {
            this.currentSkeleton.stopAnimation(this::showViewsError);
        }
        Timber.v(error, "Cannot create views");
    }

    void showViewsError() {
        // No retry listener is passed, so a build failure offers no retry.
        showErrorMessage(this.stringResolver.getString("general.error_message.dashboard.http_500.title"), this.stringResolver.getHttp500Message(), null);
    }

    final void showViews() {
        // Views are attached before the async requests start, because their results find
        // presenters by id and update already attached views.
        clearExistingViews();
        addPresenterViews();
        presentViews();
        loadAsyncDestinations();
    }

    private void loadAsyncDestinations() {
        if (this.asyncDestinations != null) {
            for (AsyncDestination asyncDestination : this.asyncDestinations) {
                // Captured per destination, so a failed request reports only that destination's
                // error details.
                final List<ErrorDetails> errorDetails = asyncDestination.errorDetails;
                RequestHandle call = this.apiService.getAsyncObjectAtPath(asyncDestination.destination.api.path, new Callback<ApiResponse<AsyncObjectResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<AsyncObjectResponse>> call, Response<ApiResponse<AsyncObjectResponse>> response) {
                        // A response counted invalid by NetUtils is treated like a network failure
                        // and turns into that destination's error details.
                        if (NetUtils.isApiResponseValid(response)) {
                            ScreenViewLayout.this.applyAsyncObject(response.body().object);
                        } else {
                            ScreenViewLayout.this.applyAsyncErrors(errorDetails);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<AsyncObjectResponse>> call, Throwable t) {
                        ScreenViewLayout.this.applyAsyncErrors(errorDetails);
                    }
                });
                // Handles are kept only to cancel them on detach.
                this.pendingCalls.add(call);
            }
        }
    }

    private void applyAsyncObject(AsyncObjectResponse response) {
        // Usage components are applied before containers.
        for (UsageItem updateUsageItem : response.components) {
            updateUsageItem(updateUsageItem);
        }
        for (ScreenView updateContainer : response.containers) {
            updateContainer(updateContainer);
        }
    }

    private void applyAsyncErrors(List<ErrorDetails> errorDetails) {
        for (ErrorDetails errorDetail : errorDetails) {
            // Details without an objectId are skipped, as are all details when no presenters exist
            // yet. Each remaining detail goes to every presenter.
            if (!(errorDetail.objectId == null || this.presenters == null)) {
                for (ContainerPresenter onError : this.presenters) {
                    onError.onError(errorDetail);
                }
            }
        }
    }

    private void clearExistingViews() {
        // Any child still present at this point is removed, and the event is reported to the
        // analytics service.
        if (getChildCount() > 0) {
            removeAllViews();
            Answers.getInstance().logCustom(new CustomEvent("ScreenViews already attached to a parent."));
        }
    }

    private Observable<Boolean> createViewsObservable(List<ScreenView> views) {
        return Observable.fromCallable(ScreenViewsCallable.create(this, views));
    }

    // Runs off the main thread; the created views are attached later in showViews
    final Boolean bindPresenters(List<ScreenView> views) {
        return bindPresenters(views, this.presenters);
    }

    private Boolean bindPresenters(List<ScreenView> views, List<ContainerPresenter> target) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each view gets a presenter that is rendered right away with the inflater, gradient and
        // tracker, in input order. Any exception thrown here ends the stream and is routed to the
        // error consumer. The method returns true only when every view rendered.
        for (ScreenView sv : views) {
            ContainerPresenter presenter = createPresenter(sv);
            presenter.render(this, inflater, sv, this.gradient, this.trackingManager);
            target.add(presenter);
        }
        return Boolean.valueOf(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the async requests, then disposes the build and URL subscriptions, so no
        // callback touches a detached view.
        for (RequestHandle requestHandle : this.pendingCalls) {
            requestHandle.cancel();
        }
        disposeRequests();
        super.onDetachedFromWindow();
    }

    private void disposeRequests() {
        if (this.contentDisposable != null && !this.contentDisposable.isDisposed()) {
            this.contentDisposable.dispose();
        }
        if (this.urlDisposable != null && !this.urlDisposable.isDisposed()) {
            this.urlDisposable.dispose();
        }
    }

    private void addPresenterViews() {
        for (ContainerPresenter presenter : this.presenters) {
            addView(presenter.getView());
        }
    }

    private ContainerPresenter createPresenter(ScreenView view) {
        // Null views and views with a null type get the placeholder presenter without logging.
        // Unknown types log a warning.
        if (view == null || view.type == null) {
            return new UnsupportedPresenter();
        }
        switch (view.type) {
            case TextBlockContainer:
                return new TextBlockContainerPresenter();
            case TextContainer:
                return new TextPresenter();
            case DividerContainer:
                return new DividerContainerPresenter();
            case TableContainer:
                return new TablePresenter();
            case NotificationContainer:
                return new NotificationPresenter();
            case GridContainer:
                return new GridPresenter();
            case TabContainer:
                return new TabsPresenter();
            case BillContainer:
                // Bill and usage presenters read gradient.bgBottom, so setGradient must be called
                // before containers of these types are loaded.
                return new BillContainerPresenter(gradient.bgBottom);
            case UsageContainer:
                return new UsagePresenter(gradient.bgBottom);
            case UsagePerAppContainer:
                return new UsagePerAppPresenter();
            case ImageGridContainer:
                return new ImageGridPresenter();
            case LocalTimeTextContainer:
                return new LocalTimeTextPresenter();
            case SliderContainer:
                return new SliderPresenter();
            case UsageDetailsTeaserContainer:
                return new UsageDetailsTeaserPresenter();
            case ProfileNameContainer:
                return new ProfileNameContainerPresenter(this.profileProvider, this.sessionProvider);
            case AvatarContainer:
                return new AvatarContainerPresenter(this.sessionProvider);
            default:
                Timber.w("Generic view with type '%s' not recognised", view.type);
                return new UnsupportedPresenter();
        }
    }

    public void presentViews() {
        Timber.v("present views");
        setVisibility(View.VISIBLE);
        // The value returned by each applyAlpha call feeds the next one, so each non-animated
        // presenter continues from where the one before it stopped. Animated presenters are
        // skipped and leave the value unchanged.
        int i = 0;
        if (this.presenters != null) {
            for (ContainerPresenter presenter : this.presenters) {
                if (!presenter.isAnimated()) {
                    i = presenter.applyAlpha(true, i);
                }
            }
        }
    }

    public void showErrorMessage(CharSequence title, CharSequence message, View.OnClickListener retryListener) {
        setVisibility(View.VISIBLE);
        GenericErrorHelper.showError(this, title, message, retryListener, this.gradient);
    }

    public void showNetworkError(NetworkErrorViewData viewData, View.OnClickListener retryListener) {
        // When the error view data does not allow a retry, the listener is replaced by null.
        showErrorMessage(viewData.getTitle(), viewData.getText(), !viewData.getCanRetry() ? null : retryListener);
    }

    private void loadScreenFromUrl(String url) {
        this.currentUrl = url;
        // The skeleton is shown before earlier work is disposed. Its stop animation later gates
        // the new content or the error.
        showSkeleton();
        // Disposes both the content build and any earlier URL load, so only this request can apply
        // a response.
        disposeRequests();
        this.urlDisposable = this.apiService.getScreenResponseAtPath(this.currentUrl).subscribe(ScreenLoadResponseConsumer.create(this), ScreenLoadErrorConsumer.create(this));
    }

    public void applyTabJson(String json) {
        VFTab vfTab = (VFTab) this.gson.fromJson(json, VFTab.class);
        this.currentTab = vfTab;
        // A fetch happens when containers is null, or when it is empty and contentUrl is set. An
        // empty list with no URL renders an empty layout.
        if (vfTab.containers == null || (vfTab.containers.isEmpty() && !TextUtils.isEmpty(vfTab.contentUrl))) {
            loadTabFromUrl(vfTab.contentUrl);
            return;
        }
        loadViews(vfTab.containers);
        setVisibility(View.VISIBLE);
    }

    private void loadTabFromUrl(String url) {
        this.currentUrl = url;
        showSkeleton();
        disposeRequests();
        this.urlDisposable = this.apiService.getTabsAtPath(this.currentUrl).subscribe(TabsResponseConsumer.create(this), ContentErrorConsumer.create(this));
    }

    private void showSkeleton() {
        // A page skeleton set from outside is reused. Otherwise a new skeleton is created and
        // added as a child.
        if (this.pageSkeleton == null) {
            this.currentSkeleton = new SkeletonView(getContext());
            addView(this.currentSkeleton);
        } else {
            this.currentSkeleton = this.pageSkeleton;
        }
        this.currentSkeleton.setType(getContext(), this.skeletonType);
        setVisibility(View.VISIBLE);
        this.currentSkeleton.startAnimation();
    }

    void applyScreenResponse(ScreenResponse response) {
        removeAllViews();
        loadViews(response.containers);
        this.trackingManager.trackTracking(response.tracking);
    }

    void applyTabsResponse(TabsResponse tabResponse) {
        removeAllViews();
        // Only the first tab of the response is used, so the list must be non-empty. Its
        // containers and async destinations are merged into currentTab.
        VFTab tab = (VFTab) tabResponse.tabs.get(0);
        this.currentTab.containers = tab.containers;
        // Clears the toast on currentTab, so a toast is shown only from the response tab, once per
        // response.
        this.currentTab.toast = null;
        this.currentTab.asyncDestinations = tab.asyncDestinations;
        setAsyncDestinations(this.currentTab.asyncDestinations);
        loadViews(this.currentTab.containers);
        this.trackingManager.trackTracking(tabResponse.tracking);
        ((FlashableScrollView) getParent().getParent()).flash();
        if (tab.toast != null) {
            VFToast toast = tab.toast;
            BaseActivity activity = (BaseActivity) ContextUtils.findActivity(getContext());
            if (activity != null) {
                activity.showToast(toast.message, IconResolver.resolve(toast.icon));
                this.trackingManager.trackTracking(toast.tracking);
            }
        }
    }

    void showLoadError(Throwable t) {
        // Relies on showSkeleton having set currentSkeleton before the URL request was made. The
        // failure view appears after the stop animation.
        this.currentSkeleton.stopAnimation(SkeletonErrorListener.create(this, t));
    }

    void showLoadFailure(Throwable error) {
        removeAllViews();
        // Passes this layout as the retry listener, so a retry goes through onClick with the
        // stored URL.
        showNetworkError(this.errorMapper.toViewData(error), this);
    }

    @Override
    public void onClick(View v) {
        if (this.currentTab == null) {
            loadScreenFromUrl(this.currentUrl);
        } else {
            loadTabFromUrl(this.currentUrl);
        }
    }

    @Override
    public void track() {
        if (this.currentTab != null) {
            this.trackingManager.trackTracking(this.currentTab.tracking);
        }
    }

    public void updateContainer(ScreenView view) {
        if (this.presenters != null && view.containerId != null) {
            for (ContainerPresenter presenter : this.presenters) {
                // Only presenters whose container id equals the view's are rebound. Each one then
                // gets applyAlpha with false and 0.
                if (view.containerId.equals(presenter.getContainerId())) {
                    presenter.onBind(view);
                    presenter.applyAlpha(false, 0);
                }
            }
        }
    }

    public void updateUsageItem(UsageItem usageItem) {
        // Items without a componentId are ignored. Otherwise every presenter receives the item and
        // does its own matching.
        if (this.presenters != null && usageItem.componentId != null) {
            for (ContainerPresenter presenter : this.presenters) {
                presenter.onUsage(usageItem);
            }
        }
    }

    public void refreshPresenters() {
        if (this.presenters != null) {
            for (ContainerPresenter presenter : this.presenters) {
                // Only presenters that implement PresenterCallback are refreshed. Others are
                // skipped.
                if (presenter instanceof PresenterCallback) {
                    ((PresenterCallback) presenter).refresh();
                }
            }
        }
    }

    public void setSkeletonView(SkeletonView skeletonView) {
        this.currentSkeleton = skeletonView;
    }

    public void setPageSkeletonView(SkeletonView skeletonView) {
        this.pageSkeleton = skeletonView;
    }
}
