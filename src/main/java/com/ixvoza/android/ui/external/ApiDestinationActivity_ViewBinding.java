/*
 * Looks up the two views an ApiDestinationActivity needs from the given root when it is
 * constructed, and stores them in the activity's fields. unbind clears both fields again.
 */
package com.ixvoza.android.ui.external;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ApiDestinationActivity_ViewBinding implements Unbinder {
  private ApiDestinationActivity target;

  public ApiDestinationActivity_ViewBinding(ApiDestinationActivity target, View source) {
    this.target = target;

    // findRequiredView fails immediately if the layout lacks this id, and its message names the
    // field so the missing view is easy to trace.
    target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'",
        MaterialProgressBar.class);
  }

  @Override public void unbind() {
    ApiDestinationActivity target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mSpinner = null;
  }
}
