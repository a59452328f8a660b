/*
 * Connects ChangePasswordActivity to its inflated layout. The constructor finds the three password
 * fields, the change button, the strength label and the indicator by id, assigns them to the
 * activity's fields, and sends clicks on the button to changePassword. unbind can run once: it
 * nulls every field, removes the button's listener and then unbinds the base binding.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind, so null marks the bindings as cleared.
     */
    private ChangePasswordActivity target;

    /**
     * The button is kept here as well as in the activity field, so unbind can still remove its
     * listener.
     */
    private View changePasswordButtonView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in the error.
        target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.change_password_current_password, "field 'mCurrentPassword'", FontPasswordEditText.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_new_password, "field 'mNewPassword'", FontPasswordEditText.class);
        target.mConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_confirm_new_password, "field 'mConfirmNewPassword'", FontPasswordEditText.class);
        // One lookup serves both the mChangePasswordButton field and the click handler, as the
        // description text says.
        view = Utils.findRequiredView(source, R.id.change_password_button, "field 'mChangePasswordButton' and method 'changePassword'");
        target.mChangePasswordButton = view;
        changePasswordButtonView = view;
        // The debouncing listener drops rapid repeat taps, and the activity's own disabling blocks
        // later ones while a request is pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changePassword();
            }
        });
        target.mIndicatorLabel = Utils.findRequiredViewAsType(source, R.id.change_password_indicator_description, "field 'mIndicatorLabel'", FontTextView.class);
        target.mPasswordIndicator = Utils.findRequiredViewAsType(source, R.id.change_password_indicator, "field 'mPasswordIndicator'", PasswordStrengthIndicator.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Calling unbind twice throws instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentPassword = null;
        target.mNewPassword = null;
        target.mConfirmNewPassword = null;
        target.mChangePasswordButton = null;
        target.mIndicatorLabel = null;
        target.mPasswordIndicator = null;

        changePasswordButtonView.setOnClickListener(null);
        changePasswordButtonView = null;

        super.unbind();
    }
}
