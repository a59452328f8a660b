/*
 * Connects BaseActivity's four view fields to views found by id in a source view, and clears them
 * again on unbind.
 */
package com.ixvoza.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.support.SupportHeader;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of failing when the layout lacks the id, which
    // is why BaseActivity checks these views for null before use.
    target.mAppInfoView = Utils.findOptionalViewAsType(source, R.id.appinfo_view, "field 'mAppInfoView'", TextView.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
    target.mSupportHeader = Utils.findOptionalViewAsType(source, R.id.support_header, "field 'mSupportHeader'", SupportHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws; the target reference is cleared before the fields so this binding
    // cannot clear them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppInfoView = null;
    target.mToolbar = null;
    target.mSpinner = null;
    target.mSupportHeader = null;
  }
}
