/*
 * Binds PdfDownloadActivity's app bar and spinner from a source view, fails when either view is
 * missing, and clears both fields on unbind.
 */
package com.ixvoza.android.ui.bills;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PdfDownloadActivity_ViewBinding implements Unbinder {
  private PdfDownloadActivity target;

  public PdfDownloadActivity_ViewBinding(PdfDownloadActivity target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    PdfDownloadActivity target = this.target;
    // A second unbind throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mSpinner = null;
  }
}
