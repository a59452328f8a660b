/*
 * Binds the spinner and app bar of ConfirmationActionActivity from a root view and clears them
 * again. The constructor first lets BaseActivity_ViewBinding bind the base fields, then looks up
 * each view by id. The required lookups fail with the quoted field name if the layout lacks that
 * view. unbind nulls both fields before running the base unbind, and a second call throws instead
 * of clearing twice.
 */
package com.ixvoza.android.ui.bundles;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ConfirmationActionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfirmationActionActivity target;

    @UiThread
    public ConfirmationActionActivity_ViewBinding(ConfirmationActionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        ConfirmationActionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;
        target.mSpinner = null;

        super.unbind();
    }
}
