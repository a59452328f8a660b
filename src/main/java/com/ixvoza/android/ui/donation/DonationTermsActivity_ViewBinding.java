/*
 * Binds DonationTermsActivity's annotated fields and click handlers to the views of a layout: the
 * constructor looks up each id in the source view, assigns the result to the target's field and
 * wires the retry and continue buttons to onRetryButtonClicked and onContinueClicked. unbind
 * reverses this, clearing the fields and button listeners before delegating to the base binding,
 * and may run only once per binding.
 */
package com.ixvoza.android.ui.donation;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontCheckBox;
import com.ixvoza.android.ui.views.FontTextView;

public class DonationTermsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private DonationTermsActivity target;

    /**
     * Kept separately so unbind can detach the click listeners after the target's fields have been
     * cleared.
     */
    private View retryButtonView;
    private View continueButtonView;

    public DonationTermsActivity_ViewBinding(final DonationTermsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the text names the field
        // in that error.
        target.mSpinner = Utils.findRequiredView(source, R.id.donation_terms_spinner, "field 'mSpinner'");
        target.mNumberContainer = Utils.findRequiredView(source, R.id.donation_terms_number_container, "field 'mNumberContainer'");
        // The AsType variant also casts to the given class and fails if the view has another type.
        target.mPhoneNumberStatus = Utils.findRequiredViewAsType(source, R.id.donation_terms_number_check, "field 'mPhoneNumberStatus'", FontTextView.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.donation_terms_donating_phonenumber, "field 'mPhoneNumber'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.donation_terms_retry_button, "field 'mRetryButton' and method 'onRetryButtonClicked'");
        target.mRetryButton = view;
        retryButtonView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRetryButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.donation_terms_continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = view;
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContinueClicked();
            }
        });
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.donation_terms_accept_terms, "field 'mCheckbox'", FontCheckBox.class);
        target.mDialog = Utils.findRequiredView(source, R.id.donation_dialog, "field 'mDialog'");
        target.mDialogImage = Utils.findRequiredViewAsType(source, R.id.donation_dialog_image, "field 'mDialogImage'", AppCompatImageView.class);
        target.mDialogText = Utils.findRequiredViewAsType(source, R.id.donation_dialog_text, "field 'mDialogText'", TextView.class);
    }

    @Override
    public void unbind() {
        final DonationTermsActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of silently clearing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpinner = null;
        target.mNumberContainer = null;
        target.mPhoneNumberStatus = null;
        target.mPhoneNumber = null;
        target.mRetryButton = null;
        target.mContinueButton = null;
        target.mCheckbox = null;
        target.mDialog = null;
        target.mDialogImage = null;
        target.mDialogText = null;

        // Removing the listeners drops the references the anonymous listeners hold to the
        // activity.
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

        // Base bindings are released last, after this subclass's own.
        super.unbind();
    }
}
