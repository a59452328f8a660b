/*
 * Binds the app bar and spinner of ContainerUpdateActivity and clears them on unbind. It
 * implements Unbinder itself instead of extending a base binding, which matches the activity's
 * AppCompatActivity parent, so neither method has a super call. The required lookups fail with the
 * quoted field name if a view is missing, and a second unbind throws.
 */
package com.ixvoza.android.ui.bundles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ContainerUpdateActivity_ViewBinding implements Unbinder {
    private ContainerUpdateActivity target;

    @UiThread
    public ContainerUpdateActivity_ViewBinding(ContainerUpdateActivity target, View source) {
        this.target = target;

        target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContainerUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppbar = null;
        target.mSpinner = null;
    }
}
