/*
 * Connects the credentials screen's layout to its activity. The constructor finds each required
 * view by id, casts it to its widget type and stores it in the activity's field. It also gives the
 * continue button a debounced listener that calls onContinueClicked. unbind nulls those fields and
 * removes the listener before the base binding unbinds, after which a second unbind is refused.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;

/**
 * Binder class for the {@link CredentialsRegistrationActivity} class.
 */
public class CredentialsRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CredentialsRegistrationActivity target;
    /**
     * Kept separately because unbind nulls the activity's mContinueButton before it detaches the
     * listener.
     */
    private View continueView;

    public CredentialsRegistrationActivity_ViewBinding(CredentialsRegistrationActivity target, View view) {
        super(target, view);
        this.target = target;

        View continueButton;
        // The continue button is looked up once and serves both as a field and as the click
        // source, which is why the description names both.
        continueButton = Utils.findRequiredView(view, R.id.create_account_continue, "field 'mContinueButton' and method 'onContinueClicked'");
        // castView checks the found view against FontButton and fails with this field name if the
        // layout uses another type.
        target.mContinueButton = Utils.castView(continueButton, R.id.create_account_continue, "field 'mContinueButton'", FontButton.class);
        continueView = continueButton;
        // The debouncing listener drops rapid repeated taps, so one tap on continue triggers one
        // onContinueClicked.
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });

        target.mEmailLayout = Utils.findRequiredViewAsType(view, R.id.create_account_email_input_layout, "field 'mEmailLayout'", FontTextInputLayout.class);
        target.mEmail = Utils.findRequiredViewAsType(view, R.id.create_account_email_field, "field 'mEmail'", FontEditText.class);
        target.mPasswordIndicator = Utils.findRequiredViewAsType(view, R.id.create_account_password_indicator, "field 'mPasswordIndicator'", PasswordStrengthIndicator.class);
        target.mIndicatorLabel = Utils.findRequiredViewAsType(view, R.id.create_account_password_indicator_description, "field 'mIndicatorLabel'", FontTextView.class);
        // The password field is bound here alongside its indicator, which the activity links to it
        // in onCreate.
        target.mPassword = Utils.findRequiredViewAsType(view, R.id.create_account_password_field, "field 'mPassword'", FontPasswordEditText.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(view, R.id.create_account_confirm_password_field, "field 'mConfirmPassword'", FontPasswordEditText.class);
    }

    @Override
    public void unbind() {
        CredentialsRegistrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind hit the exception above.
        this.target = null;
        target.mContinueButton = null;
        target.mEmailLayout = null;
        target.mEmail = null;
        target.mPasswordIndicator = null;
        target.mIndicatorLabel = null;
        target.mPassword = null;
        target.mConfirmPassword = null;
        continueView.setOnClickListener(null);
        continueView = null;
        super.unbind();
    }
}
