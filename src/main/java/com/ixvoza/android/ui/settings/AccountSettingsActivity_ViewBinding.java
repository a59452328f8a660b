/*
 * Connects AccountSettingsActivity to its inflated layout. The constructor looks up the
 * billing-customer container and three buttons by id, stores the container in the activity's
 * field, and attaches click listeners that call the activity's handlers. unbind undoes this once:
 * it clears the field, removes the listeners and drops the view references, then unbinds the base
 * binding.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class AccountSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, so null means the bindings are already cleared.
     */
    private AccountSettingsActivity target;

    /**
     * Kept only so unbind can remove the listeners it attached.
     */
    private View changePasswordView;
    private View changeUsernameView;
    private View defaultAccountView;

    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is absent or the view is of another type. The quoted text names the
        // field in that error.
        target.mBillingCustomerContainer = Utils.findRequiredViewAsType(source, R.id.account_settings_billing_customer_container, "field 'mBillingCustomerContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.account_settings_change_password, "method 'onChangePasswordClicked'");
        changePasswordView = view;
        // The debouncing listener drops rapid repeat taps, so one double tap does not start two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangePasswordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_settings_change_username, "method 'onChangeUsernameClicked'");
        changeUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangeUsernameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_settings_default_account, "method 'onDefaultAccountClicked'");
        defaultAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDefaultAccountClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSettingsActivity target = this.target;
        // A second unbind call fails here instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillingCustomerContainer = null;

        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        changeUsernameView.setOnClickListener(null);
        changeUsernameView = null;
        defaultAccountView.setOnClickListener(null);
        defaultAccountView = null;

        // The subclass views are cleared first, then the base binding is released last.
        super.unbind();
    }
}
