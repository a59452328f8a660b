/*
 * Binds the change-username layout to its activity. The constructor lets the parent class bind
 * first, then looks up the three inputs and the continue button in source and assigns them to the
 * activity's fields, failing if one is absent or of the wrong type. The button click goes through
 * a debouncing listener to onContinueClicked. unbind reverses all of this and calls the parent's
 * unbind last; a second call throws.
 */
package com.ixvoza.android.ui.settings.changelogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;

public class ChangeUsernameActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ChangeUsernameActivity target;
    private View continueButtonView;

    public ChangeUsernameActivity_ViewBinding(final ChangeUsernameActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mPassword = Utils.findRequiredViewAsType(source, R.id.change_username_password, "field 'mPassword'", FontPasswordEditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.change_username_email, "field 'mEmail'", FontTextInputLayout.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.change_username_confirm_email, "field 'mConfirm'", FontTextInputLayout.class);

        // Found as a plain View first because the same view is kept for the click listener; the
        // description names both uses for a missing-view error.
        View viewContinueButton = Utils.findRequiredView(source, R.id.change_username_continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = Utils.castView(viewContinueButton, R.id.change_username_continue_button, "field 'mContinueButton'", FontButton.class);

        // Kept so unbind can remove the listener after the field on the activity has been cleared.
        continueButtonView = viewContinueButton;
        viewContinueButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        ChangeUsernameActivity target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mPassword = null;
        target.mEmail = null;
        target.mConfirm = null;
        target.mContinueButton = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

        super.unbind();
    }
}
