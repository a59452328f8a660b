/*
 * Assigns the continue button and phone number input fields from the root view by id and expected
 * type. No click listener is set here, because the activity subscribes to continue clicks itself.
 * unbind nulls both fields, throws if called a second time, and then lets the base class unbind.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextInputLayout;

public class MSISDNRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MSISDNRegistrationActivity target;

    public MSISDNRegistrationActivity_ViewBinding(MSISDNRegistrationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.registration_number_continue_button, "field 'mContinueButton'", FontButton.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.registration_number_input, "field 'mPhoneNumber'", FontTextInputLayout.class);
    }

    @Override public void unbind() {
        MSISDNRegistrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContinueButton = null;
        target.mPhoneNumber = null;

        super.unbind();
    }
}
