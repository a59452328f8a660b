/*
 * Binds the existing-account screen. The constructor assigns the description text view to the
 * activity and attaches debounced click listeners that call onLoginClicked and onNewEmailClicked.
 * unbind detaches both listeners, drops every reference and then lets the base binding unbind.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

/**
 * Binder class for the {@link ExistingAccountRegistrationActivity} class.
 */
public class ExistingAccountRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExistingAccountRegistrationActivity target;
    /**
     * Button views are kept only so unbind can remove their listeners; the activity has no fields
     * for them.
     */
    private View loginView;
    private View newEmailView;

    public ExistingAccountRegistrationActivity_ViewBinding(ExistingAccountRegistrationActivity target, View view) {
        super(target, view);
        this.target = target;

        target.mTextViewDescription = Utils.findRequiredViewAsType(view, R.id.existing_account_registration_description, "field 'mTextViewDescription'", FontTextView.class);
        // findRequiredView fails, naming the method in its message, if the layout lacks this id.
        loginView = Utils.findRequiredView(view, R.id.existing_account_registration_login_button, "method 'onLoginClicked'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked();
            }
        });
        newEmailView = Utils.findRequiredView(view, R.id.existing_account_registration_new_email, "method 'onNewEmailClicked'");
        newEmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewEmailClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExistingAccountRegistrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any later unbind into the IllegalStateException above.
        this.target = null;
        target.mTextViewDescription = null;
        loginView.setOnClickListener(null);
        loginView = null;
        newEmailView.setOnClickListener(null);
        newEmailView = null;
        super.unbind();
    }
}
