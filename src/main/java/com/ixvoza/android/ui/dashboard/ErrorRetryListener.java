/*
 * Skeleton completion callback that keeps an error from creation time and passes it to the
 * activity's showError once onComplete runs, so the error appears only after the skeleton
 * finishes.
 */
package com.ixvoza.android.ui.dashboard;

import com.ixvoza.android.ui.views.SkeletonView;

final class ErrorRetryListener implements SkeletonView.CompletionListener {
  private final DashboardActivity activity;
  private final Throwable error;

  private ErrorRetryListener(DashboardActivity activity, Throwable error) {
    this.activity = activity;
    this.error = error;
  }

  public static SkeletonView.CompletionListener create(DashboardActivity activity, Throwable error) {
    return new ErrorRetryListener(activity, error);
  }

  @Override
  public void onComplete() {
    activity.showError(error);
  }
}
