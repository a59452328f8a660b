/*
 * ButterKnife binder for ProfileNameContainerPresenter. The constructor finds the name, number and
 * edit icon views in the source view, requires each to exist with the right type, and stores them
 * in the presenter's fields; unbind nulls them again.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class ProfileNameContainerPresenter_ViewBinding implements Unbinder {
    private ProfileNameContainerPresenter target;

    @UiThread
    public ProfileNameContainerPresenter_ViewBinding(ProfileNameContainerPresenter target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mTextView'", TextView.class);
        target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.profile_number, "field 'mPhoneNumberView'", TextView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.profile_icon_edit, "field 'mEditView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileNameContainerPresenter target = this.target;
        // target is cleared on the first unbind, so a repeated call throws rather than clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mPhoneNumberView = null;
        target.mEditView = null;
    }
}
