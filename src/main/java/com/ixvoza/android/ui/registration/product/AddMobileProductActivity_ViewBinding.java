/*
 * Assigns the three views of AddMobileProductActivity to its fields by ID; unbind clears them and
 * throws IllegalStateException if called twice. No click listener is set here because the activity
 * observes clicks through Rx.
 */
package com.ixvoza.android.ui.registration.product;

import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.MSISDNContainer;

public class AddMobileProductActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AddMobileProductActivity target;

    public AddMobileProductActivity_ViewBinding(AddMobileProductActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the ID is missing or the view has another type.
        target.mMSISDNContainer = Utils.findRequiredViewAsType(source, R.id.add_mobile_product_msisdn_container, "field 'mMSISDNContainer'", MSISDNContainer.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.add_mobile_product_phone_number, "field 'mPhoneNumber'", FontTextInputLayout.class);
        target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.add_mobile_product_continue, "field 'mContinueButton'", FontButton.class);
    }

    @Override
    public void unbind() {
        AddMobileProductActivity target = this.target;
        // target was set to null by the first unbind, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMSISDNContainer = null;
        target.mPhoneNumber = null;
        target.mContinueButton = null;

        // The base class bindings are cleared after this class's fields.
        super.unbind();
    }
}
