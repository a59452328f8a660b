/*
 * Binds the app bar and spinner of the sessions destination activity and clears them on unbind. It
 * implements Unbinder directly and has no super call, because that activity extends
 * AppCompatActivity rather than the base activity.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GetSsoSessionsDestinationActivity_ViewBinding implements Unbinder {
  private GetSsoSessionsDestinationActivity target;

  public GetSsoSessionsDestinationActivity_ViewBinding(GetSsoSessionsDestinationActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
    // Throws if the view is missing or is not a MaterialProgressBar.
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    GetSsoSessionsDestinationActivity target = this.target;
    // A second unbind is rejected, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mSpinner = null;
  }
}
