/*
 * RxJava consumer that casts each emitted item to Dashboard and passes it to the activity's
 * showDashboard; a non-Dashboard item throws ClassCastException.
 */
package com.ixvoza.android.ui.dashboard;

import com.ixvoza.android.pojo.Dashboard;

import io.reactivex.functions.Consumer;

final class DashboardConsumer implements Consumer {
  private final DashboardActivity activity;

  private DashboardConsumer(DashboardActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(DashboardActivity activity) {
    return new DashboardConsumer(activity);
  }

  @Override
  public void accept(Object dashboard) {
    activity.showDashboard((Dashboard) dashboard);
  }
}
