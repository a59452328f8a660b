/*
 * Applies a form response to FormActivity after its skeleton animation has stopped, first stopping
 * the screen timer keyed by the API path. A valid response with a body fills the form containers
 * and inflates the submit button with the activity as its click listener. It then stores the
 * button's id, destination and data source ids on the activity for the later submit. Any other
 * response shows an error message.
 */
package com.ixvoza.android.ui.detailview.filter;

import android.text.TextUtils;
import android.view.View;

import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.FormResponse;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import retrofit2.Response;

final class FormResponseHandler implements SkeletonView.CompletionListener {

	private final FormActivity activity;
	private final Response<ApiResponse<FormResponse>> response;

	private FormResponseHandler (FormActivity activity, Response<ApiResponse<FormResponse>> response) {
		this.activity = activity;
		this.response = response;
	}

	public static SkeletonView.CompletionListener create (FormActivity activity, Response<ApiResponse<FormResponse>> response) {
		return new FormResponseHandler(activity, response);
	}

	@Override
	public void onComplete () {
		ScreenTimerManager.stopScreenTimer(activity.getIntent().getStringExtra("com.ixvoza.android.detailview.filter.apipath"));
		if (NetUtils.isApiResponseValid(response) && response.body() != null) {
			ApiResponse<FormResponse> body = response.body();
			final FormResponse detail = body.object;
			activity.mContainer.loadViewsAsync(detail.containers, activity.tracker);
			View buttonView = activity.mFilterButton.inflateView(detail.formButton, activity.tracker);
			buttonView.setOnClickListener(activity);
			// Stored so that FormActivity.onClick can tell the submit button apart from a retry
			// click.
			activity.submitButtonId = buttonView.getId();

			activity.tracker.trackTracking(detail.tracking);

			activity.destination = detail.formButton.getDestination();
			activity.dataSourceIds = detail.formButton.getDataSources();
		} else {
			CharSequence message = NetUtils.parseErrorMessage(response, activity.gson);
			CharSequence title = activity.stringProvider.getHtml("general.error_message.dashboard.http_500.title");
			// The parsed server message is shown when there is one; if it is null or empty, the
			// generic HTTP 500 text is used instead.
			activity.mContainer.showMessage(title, TextUtils.isEmpty(message) ? activity.stringProvider.getDashboardHttp500Text() : message, null);
		}
	}
}
