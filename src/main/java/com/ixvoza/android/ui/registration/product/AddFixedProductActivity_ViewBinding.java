/*
 * Assigns the views of AddFixedProductActivity to its fields by ID and sends taps on the continue
 * view to onContinueClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener. It can run only once: a second call throws IllegalStateException.
 */
package com.ixvoza.android.ui.registration.product;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.FontTextView;

public class AddFixedProductActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AddFixedProductActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View continueView;

    public AddFixedProductActivity_ViewBinding(AddFixedProductActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the ID is missing or the view has a different type. The quoted string names
        // the field in that error.
        target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_description, "field 'mTextViewDescription'", FontTextView.class);
        target.mCustomerIdLayout = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_customer_id_layout, "field 'mCustomerIdLayout'", FontTextInputLayout.class);
        target.mCustomerId = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_customer_id, "field 'mCustomerId'", FontEditText.class);
        target.mPostalCodeLayout = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_postal_code_layout, "field 'mPostalCodeLayout'", FontTextInputLayout.class);
        target.mPostalCode = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_postal_code, "field 'mPostalCode'", FontEditText.class);
        target.mHouseNumberLayout = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_house_number_layout, "field 'mHouseNumberLayout'", FontTextInputLayout.class);
        target.mHouseNumber = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_house_number, "field 'mHouseNumber'", FontEditText.class);
        target.mHouseNumberExtension = Utils.findRequiredViewAsType(source, R.id.add_fixed_product_house_number_extension, "field 'mHouseNumberExtension'", FontEditText.class);
        continueView = Utils.findRequiredView(source, R.id.add_fixed_product_continue, "method 'onContinueClicked'");
        // DebouncingOnClickListener ignores taps that come right after one it has just handled, so
        // a quick double tap does not call onContinueClicked twice.
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddFixedProductActivity target = this.target;
        // target is cleared first, so any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewDescription = null;
        target.mCustomerIdLayout = null;
        target.mCustomerId = null;
        target.mPostalCodeLayout = null;
        target.mPostalCode = null;
        target.mHouseNumberLayout = null;
        target.mHouseNumber = null;
        target.mHouseNumberExtension = null;

        // The listener is removed so the view no longer calls into the unbound activity.
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
