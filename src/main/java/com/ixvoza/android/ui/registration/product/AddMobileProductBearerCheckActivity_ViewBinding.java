/*
 * Implements Unbinder directly, with no base binding, and assigns the app bar and spinner of
 * AddMobileProductBearerCheckActivity by ID. unbind clears both fields once; a second call throws
 * IllegalStateException.
 */
package com.ixvoza.android.ui.registration.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AddMobileProductBearerCheckActivity_ViewBinding implements Unbinder {

    private AddMobileProductBearerCheckActivity target;

    public AddMobileProductBearerCheckActivity_ViewBinding(AddMobileProductBearerCheckActivity target, View source) {
        this.target = target;

        // mAppbar is a plain View, so it uses findRequiredView and needs no type check.
        target.mAppbar = Utils.findRequiredView(source, R.id.appbarLayout, "field 'mAppbar'");
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        AddMobileProductBearerCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes the check above fail on any repeat call.
        this.target = null;

        target.mAppbar = null;
        target.mSpinner = null;
    }
}
