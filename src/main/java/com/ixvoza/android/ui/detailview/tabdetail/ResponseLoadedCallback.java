/*
 * Holds a tab detail layout and a Retrofit response until a SkeletonView reports completion, then
 * hands that response to the layout's applyResponse; it mirrors ErrorLoadedCallback, which does
 * the same for failures.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import com.ixvoza.android.ui.views.SkeletonView;

import retrofit2.Response;

final class ResponseLoadedCallback implements SkeletonView.CompletionListener {
  private final TabDetailViewLayout layout;

  private final Response response;

  private ResponseLoadedCallback(TabDetailViewLayout layout, Response response) {
    this.layout = layout;
    this.response = response;
  }

  public static SkeletonView.CompletionListener create(TabDetailViewLayout layout, Response response) {
    return new ResponseLoadedCallback(layout, response);
  }

  @Override
  public void onComplete() {
    layout.applyResponse(response);
  }
}
