/*
 * Binds the app bar and spinner of GenericPostActivity on top of the base bindings from
 * BaseActivity_ViewBinding. The required lookups fail with the quoted field name if a view is
 * missing from the layout. unbind clears both fields, then lets the base clear its own, and throws
 * if called a second time.
 */
package com.ixvoza.android.ui.bundles;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GenericPostActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GenericPostActivity target;

    @UiThread
    public GenericPostActivity_ViewBinding(GenericPostActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        GenericPostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;
        target.mSpinner = null;

        super.unbind();
    }
}
