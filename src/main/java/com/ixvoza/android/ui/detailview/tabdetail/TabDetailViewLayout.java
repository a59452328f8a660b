/*
 * Shows one tab's items in a page and fetches them when the tab arrives without them. setTab
 * either hands the stored items to the content view or starts a request to the tab's contentUrl
 * while a skeleton runs. applyResponse takes the items from the answer's first tab or shows an
 * error message in their place, and handleFailure shows a message that offers a retry only for
 * connection errors. The request is cancelled when the page leaves the window, and track reports
 * the tab's tracking.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DetailViewTab;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.DetailTabsResponse;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.tabarray.Trackable;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.NetUtils;
import com.valraro.tfnetworkutils.request.RequestHandle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of a tabbed detail screen: the tab's DetailView items, or, when the tab comes without
 * them, the items of the first tab at its contentUrl.
 */
public class TabDetailViewLayout extends LinearLayout implements Callback<ApiResponse<DetailTabsResponse>>,
        View.OnClickListener, Trackable {

    AnalyticsTracker tracker;
    ApiClient api;
    LocalizationManager strings;
    Gson gson;

    private SkeletonView skeleton;
    private DetailViewLayout content;
    private DetailViewTab tab;
    private RequestHandle request;

    public TabDetailViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor has no app component, so injection is skipped there.
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so setTab must not run before this.
        skeleton = findViewById(R.id.tabdetail_page_skeleton);
        content = findViewById(R.id.tabdetail_page_content);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            request.cancel();
        }
        super.onDetachedFromWindow();
    }

    void setTab(DetailViewTab tab, VFGradient gradient) {
        this.tab = tab;
        content.setGradient(gradient);
        // Loads when the items are null, or when they are empty and a contentUrl is set. An empty
        // list without a url shows no items, and a non-empty list is shown even if a url is set.
        if (tab.containers == null || (tab.containers.isEmpty() && !TextUtils.isEmpty(tab.contentUrl))) {
            load();
        } else {
            content.setViews(tab.containers, tracker);
        }
    }

    private void load() {
        // Only one request per page is kept: a retry cancels any earlier one first.
        if (request != null) {
            request.cancel();
        }
        // Clears old items or an earlier message before the skeleton runs.
        content.removeAllViews();
        skeleton.startAnimation();
        request = api.getDetailTabsAtPath(tab.contentUrl, this);
    }

    @Override
    public void onResponse(Call<ApiResponse<DetailTabsResponse>> call, Response<ApiResponse<DetailTabsResponse>> response) {
        // The response goes into a callback object that is handed to stopAnimation instead of
        // being applied here.
        skeleton.stopAnimation(ResponseLoadedCallback.create(this, response));
    }

    @Override
    public void onFailure(Call<ApiResponse<DetailTabsResponse>> call, Throwable t) {
        skeleton.stopAnimation(ErrorLoadedCallback.create(this, t));
    }

    /**
     * The loaded items are kept on the tab, so the page is not fetched again.
     */
    void applyResponse(Response<ApiResponse<DetailTabsResponse>> response) {
        if (NetUtils.isApiResponseValid(response) && response.body().object.tabs != null
                && !response.body().object.tabs.isEmpty()) {
            tab.containers = response.body().object.tabs.get(0).containers;
            content.setViews(tab.containers, tracker);
            tracker.trackTracking(response.body().object.tracking);
        } else {
            // Also reached for an answer with no tabs; the server's error text, if any, replaces
            // the generic one.
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            content.showMessage(strings.getHtml("general.error_message.dashboard.http_500.title"),
                    TextUtils.isEmpty(message) ? strings.getDashboardHttp500Text() : message, null);
        }
    }

    /**
     * Only a connection error offers a retry.
     */
    void handleFailure(Throwable error) {
        if (NetUtils.isConnectionError(error)) {
            // Passing this as the listener makes the retry call onClick, which loads again.
            content.showMessage(strings.getHtml("general.error_message.dashboard.no_connection.title"),
                    strings.getDashboardNoConnectionText(), this);
        } else {
            content.showMessage(strings.getHtml("general.error_message.dashboard.http_500.title"),
                    strings.getDashboardHttp500Text(), null);
        }
    }

    @Override
    public void onClick(View v) {
        load();
    }

    @Override
    public void track() {
        // Null until setTab has run.
        if (tab != null) {
            tracker.trackTracking(tab.tracking);
        }
    }
}
