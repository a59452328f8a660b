/*
 * Binds the DetailViewLayout of ConfirmationActivity after the base bindings and releases it on
 * unbind. The required lookup fails with the quoted field name if confirmation_layout is missing
 * or is not a DetailViewLayout. A second unbind throws instead of clearing twice.
 */
package com.ixvoza.android.ui.bundles;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

public class ConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfirmationActivity target;

    @UiThread
    public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.confirmation_layout, "field 'mContainer'", DetailViewLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;

        super.unbind();
    }
}
