/*
 * Defers failure handling for a tab detail layout until a SkeletonView reports it has finished,
 * then passes the stored error to the layout's handleFailure.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import com.ixvoza.android.ui.views.SkeletonView;

final class ErrorLoadedCallback implements SkeletonView.CompletionListener {
  private final TabDetailViewLayout layout;

  private final Throwable error;

  private ErrorLoadedCallback(TabDetailViewLayout layout, Throwable error) {
    this.layout = layout;
    this.error = error;
  }

  public static SkeletonView.CompletionListener create(TabDetailViewLayout layout, Throwable error) {
    return new ErrorLoadedCallback(layout, error);
  }

  @Override
  public void onComplete() {
    layout.handleFailure(error);
  }
}
