/*
 * Skeleton completion callback that keeps a dashboard from creation time and calls the activity's
 * showDashboard with it only when onComplete runs.
 */
package com.ixvoza.android.ui.dashboard;

import com.ixvoza.android.pojo.Dashboard;
import com.ixvoza.android.ui.views.SkeletonView;

final class DashboardRetryListener implements SkeletonView.CompletionListener {
  private final DashboardActivity activity;
  private final Dashboard dashboard;

  private DashboardRetryListener(DashboardActivity activity, Dashboard dashboard) {
    this.activity = activity;
    this.dashboard = dashboard;
  }

  public static SkeletonView.CompletionListener create(DashboardActivity activity, Dashboard dashboard) {
    return new DashboardRetryListener(activity, dashboard);
  }

  @Override
  public void onComplete() {
    activity.showDashboard(dashboard);
  }
}
