/*
 * Opens a server-driven detail screen from intent extras (title, gradient, path, section, header
 * flag). onCreate styles the screen and calls loadContent, which runs the skeleton and requests
 * the items at the path. Once the skeleton has stopped, the result either fills the
 * DetailViewLayout or shows a mapped error, whose retry calls loadContent again. Later container
 * updates in JSON are merged into the matching renderers, and a flow that returns without
 * RESULT_OK resets them.
 */
package com.ixvoza.android.ui.detailview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.NetworkErrorViewData;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.items.DetailViewRenderer;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.ColorUtils;

import io.reactivex.disposables.Disposable;

/**
 * A server-driven detail screen: the DetailView items at the destination's path.
 */
public class DetailViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: createIntent writes each one and onCreate and loadContent read it back,
     * so both sides need the same key.
     */
    private static final String TITLE = "com.ixvoza.android.detailview.title";
    private static final String COLORS = "com.ixvoza.android.detailview.colors";
    private static final String PATH = "com.ixvoza.android.detailview.apipath";
    private static final String SECTION = "com.ixvoza.android.detailview.section";
    private static final String SHOW_HEADER = "com.ixvoza.android.detailview.show_header";

    @BindView(R.id.detail_view_layout)
    DetailViewLayout mContainer;

    @BindView(R.id.detail_view_skeleton)
    SkeletonView mSkeletonView;

    /**
     * Filled by the inject call in onCreate, before any of them is read.
     */
    ApiClient apiClient;
    BillingCustomerStore session;
    Gson gson;
    NetworkErrorViewDataMapper errorMapper;
    LocalizationManager strings;
    AnalyticsTracker tracker;

    /**
     * The running load, kept so that a retry or onDestroy can dispose of it before its result
     * reaches the views.
     */
    private Disposable loadDisposable;

    /**
     * destination.api must be non-null.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        return createIntent(context, destination, true);
    }

    /**
     * Without showHeader the screen has no support header.
     */
    public static Intent createIntent(Context context, VFDestination destination, boolean showHeader) {
        Intent intent = new Intent(context, DetailViewActivity.class);
        intent.putExtra(TITLE, destination.api.title);
        intent.putExtra(COLORS, destination.colors);
        intent.putExtra(PATH, destination.api.path);
        intent.putExtra(SECTION, destination.api.section);
        // SHOW_HEADER is always written here, so the true default in onCreate only matters for
        // intents built some other way.
        intent.putExtra(SHOW_HEADER, showHeader);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate and before anything below reads session,
        // strings, tracker or apiClient.
        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_detail_view);

        // gradient is inherited from BaseActivity. The same value colours the window and the
        // layout, whose error view draws with it.
        gradient = getIntent().getParcelableExtra(COLORS);
        ColorUtils.applyGradient(this, gradient);
        mContainer.setGradient(gradient);
        setTitle(getIntent().getStringExtra(TITLE));
        if (getIntent().getBooleanExtra(SHOW_HEADER, true)) {
            supportHelper = new SupportHelper(session.getActiveCustomer(), this, gradient, getIntent().getStringExtra(SECTION),
                    strings.getString("general.survey.screen_title"), tracker);
        }
        // The section name also chooses the skeleton type shown while loading.
        mSkeletonView.setType(this, SkeletonView.SkeletonType.fromName(getIntent().getStringExtra(SECTION)));
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps a late response from touching the views of a destroyed activity.
        dispose();
        super.onDestroy();
    }

    private void dispose() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    private void loadContent() {
        mSkeletonView.startAnimation();
        mContainer.setVisibility(View.GONE);
        // A retry drops a request still running, so only the latest response is shown.
        dispose();
        // Success goes to showResponse and any error to showError.
        loadDisposable = apiClient.getDetailViewAtPath(getIntent().getStringExtra(PATH))
                .subscribe(this::showResponse, this::showError);
    }

    private void showResponse(DetailViewResponse response) {
        // Results are applied only in the callback given to stopAnimation, so the content replaces
        // the skeleton once it has stopped, not while it is still running.
        mSkeletonView.stopAnimation(() -> {
            setScreenName(response.screenId);
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setViews(response.containers, tracker);
            tracker.trackTracking(response.tracking);
        });
    }

    private void showError(Throwable error) {
        mSkeletonView.stopAnimation(() -> {
            NetworkErrorViewData data = errorMapper.toViewData(error);
            mContainer.setVisibility(View.VISIBLE);
            // errorMapper decides the title, the text and whether a retry makes sense. Passing
            // this as the listener makes onClick the retry.
            mContainer.showMessage(data.getTitle(), data.getText(), data.getCanRetry() ? this : null);
        });
    }

    /**
     * The retry button of the error.
     */
    @Override
    public void onClick(View v) {
        loadContent();
    }

    /**
     * A container update (JSON of one DetailView) replaces the content of the items with its
     * containerId and type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged(String json) {
        // An update that parses to null or has no containerId is ignored.
        DetailView update = gson.fromJson(json, DetailView.class);
        if (update != null && update.containerId != null) {
            // getAllPresenters includes nested renderers, so items inside containers match too,
            // and every match is updated, not just the first.
            for (DetailViewRenderer presenter : mContainer.getAllPresenters()) {
                DetailView model = presenter.getModel();
                if (model != null && update.containerId.equals(model.containerId) && update.type == model.type) {
                    presenter.updateContent(update);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A flow started from an item (a toggle) that did not succeed puts the items back.
        if (resultCode != RESULT_OK && !isFinishing()) {
            // The reset returns every resettable renderer, nested ones included, to its default
            // state before the top-level ones are released. A finishing activity skips this.
            mContainer.refreshPresenters(true);
        }
    }
}
