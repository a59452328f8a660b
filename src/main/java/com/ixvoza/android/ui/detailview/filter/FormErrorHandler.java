/*
 * Runs after the skeleton animation on a FormActivity has stopped following a failed request. It
 * stops the screen timer keyed by the form's API path and then shows an error. A connection error
 * gets the no-connection text with the activity as click listener, so a click goes through
 * FormActivity.onClick and reloads the form. Any other failure shows the HTTP 500 text with no
 * listener, so it offers no retry.
 */
package com.ixvoza.android.ui.detailview.filter;

import android.view.View;

import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

final class FormErrorHandler implements SkeletonView.CompletionListener {

	private final FormActivity activity;
	private final Throwable error;

	private FormErrorHandler (FormActivity activity, Throwable error) {
		this.activity = activity;
		this.error = error;
	}

	public static SkeletonView.CompletionListener create (FormActivity activity, Throwable error) {
		return new FormErrorHandler(activity, error);
	}

	@Override
	public void onComplete () {
		ScreenTimerManager.stopScreenTimer(activity.getIntent().getStringExtra("com.ixvoza.android.detailview.filter.apipath"));
		activity.mErrorContainer.setVisibility(View.VISIBLE);
		if (NetUtils.isConnectionError(error)) {
			CharSequence title = activity.stringProvider.getHtml("general.error_message.dashboard.no_connection.title");
			activity.showError(title, activity.stringProvider.getDashboardNoConnectionText(), activity);
		} else {
			CharSequence title = activity.stringProvider.getHtml("general.error_message.dashboard.http_500.title");
			activity.showError(title, activity.stringProvider.getDashboardHttp500Text(), null);
		}
	}
}
