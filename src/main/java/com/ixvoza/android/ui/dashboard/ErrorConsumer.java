/*
 * RxJava error consumer that casts each item to Throwable and hands it to the activity's
 * showError.
 */
package com.ixvoza.android.ui.dashboard;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
  private final DashboardActivity activity;

  private ErrorConsumer(DashboardActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(DashboardActivity activity) {
    return new ErrorConsumer(activity);
  }

  @Override
  public void accept(Object throwable) {
    activity.showError((Throwable) throwable);
  }
}
