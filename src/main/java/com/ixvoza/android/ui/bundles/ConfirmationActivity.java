/*
 * Shows the result page of a completed action: a detail view rendered from JSON passed in the
 * intent, colored by the gradient extra. onCreate injects, sets the layout and title, applies the
 * colors, then parses the content. It hands the parsed containers to DetailViewLayout for
 * asynchronous loading and the tracking data to AnalyticsTracker. ConfirmationActionActivity
 * builds the intent and starts this page with request 5000.
 */
package com.ixvoza.android.ui.bundles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.util.ColorUtils;

import javax.inject.Inject;

public class ConfirmationActivity extends BaseActivity {
    @Inject
    AnalyticsTracker tracker;
    @Inject
    Gson gson;
    @BindView(R.id.confirmation_layout)
    DetailViewLayout mContainer;


    public static Intent createIntent(Context context, VFGradient gradient, String title, String content) {
        Intent intent = new Intent(context, ConfirmationActivity.class);
        intent.putExtra("com.ixvoza.android.ui.content", content);
        intent.putExtra("com.ixvoza.android.ui.title", title);
        intent.putExtra("com.ixvoza.android.ui.colors", gradient);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_confirmation);
        setTitle(getIntent().getStringExtra("com.ixvoza.android.ui.title"));
        // Runs after the layout is set because it colors mContainer.
        showLoader();
        loadDetailView();
        // Hides the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void showLoader() {
        // gradient is the field inherited from BaseActivity
        gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        // The same gradient colors the activity, the detail container and the spinner, in that
        // order.
        ColorUtils.applyGradient(this, gradient);
        mContainer.setGradient(gradient);
        setSpinnerColor(gradient.bgBottom);
    }

    private void loadDetailView() {
        // The content string is the JSON that ConfirmationActionActivity produced with
        // gson.toJson, so parsing it here restores the response object.
        DetailViewResponse detailResponse = gson.fromJson(getIntent().getStringExtra("com.ixvoza.android.ui.content"), DetailViewResponse.class);
        mContainer.loadViewsAsync(detailResponse.containers, tracker);
        // Tracking is sent as soon as the views are queued, without waiting for the asynchronous
        // load.
        tracker.trackTracking(detailResponse.tracking);
    }

}
