/*
 * Wires the username-change confirmation screen's views and buttons into its activity. The
 * constructor looks up the description text and the two input fields and assigns them to the
 * activity's fields. It then attaches debounced click listeners to the confirm and cancel buttons,
 * which call back into the activity. unbind reverses this, detaching the listeners and nulling
 * every reference before the base binding unbinds its own views.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

/**
 * Binder class for the {@link ChangeUsernameConfirmActivity} class.
 */
public class ChangeUsernameConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can reach the activity; null after unbind, which marks the binding as
     * cleared.
     */
    private ChangeUsernameConfirmActivity target;
    private View confirmView;
    private View cancelView;

    public ChangeUsernameConfirmActivity_ViewBinding(ChangeUsernameConfirmActivity target, View view) {
        // super binds the base activity's views first.
        super(target, view);
        this.target = target;

        target.mTextViewDescription = Utils.findRequiredViewAsType(view, R.id.change_username_description, "field 'mTextViewDescription'", FontTextView.class);
        target.mEditTextUsername = Utils.findRequiredViewAsType(view, R.id.change_username_confirm_email, "field 'mEditTextUsername'", EditText.class);
        target.mEditTextPassword = Utils.findRequiredViewAsType(view, R.id.change_username_confirm_password, "field 'mEditTextPassword'", EditText.class);
        // The button is kept in a field only so unbind can remove its listener; the activity has
        // no field for it.
        confirmView = Utils.findRequiredView(view, R.id.change_username_confirm_confirm, "method 'onConfirmClicked'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClicked();
            }
        });
        cancelView = Utils.findRequiredView(view, R.id.change_username_confirm_cancel, "method 'onCancelClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeUsernameConfirmActivity target = this.target;
        if (target == null) {
            // A second unbind is rejected rather than silently ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextViewDescription = null;
        target.mEditTextUsername = null;
        target.mEditTextPassword = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        super.unbind();
    }
}
