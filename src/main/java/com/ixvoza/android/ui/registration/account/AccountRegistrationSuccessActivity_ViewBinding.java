/*
 * Connects AccountRegistrationSuccessActivity to its layout. The constructor finds the container,
 * the image, the title and message views and both buttons in the source view; each lookup fails if
 * the id is missing or the view has another type. It also wires the two buttons' clicks to
 * onPrimaryButtonClicked and onSecondaryButtonClicked. unbind clears every field and listener set
 * here and can be called only once.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class AccountRegistrationSuccessActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Activity whose fields are filled in; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private AccountRegistrationSuccessActivity target;

    /**
     * The button views are kept separately so unbind can remove their click listeners after the
     * target's fields have been cleared.
     */
    private View primaryButtonView;
    private View secondaryButtonView;

    public AccountRegistrationSuccessActivity_ViewBinding(final AccountRegistrationSuccessActivity target,
                                                          View source)
    {
        // The base binding is set up first and released last in unbind, in reverse order.
        super(target, source);

        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source,
                                                         R.id.account_registration_success_container,
                                                         "field 'mContainer'",
                                                         LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source,
                                                         R.id.account_registration_success_image,
                                                         "field 'mImageView'",
                                                         ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source,
                                                             R.id.account_registration_success_title,
                                                             "field 'mTitleTextView'",
                                                             FontTextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source,
                                                        R.id.account_registration_success_text,
                                                        "field 'mTextView'",
                                                        FontTextView.class);
        View view;
        // A single lookup serves both the field and the click handler, and the description names
        // both uses so an error for a missing view reports each one.
        view = Utils.findRequiredView(source, R.id.account_registration_success_primary_button,
                                      "field 'mPrimaryButton' and method 'onPrimaryButtonClicked'");
        // castView checks that the found view is a FontButton before it is stored in
        // mPrimaryButton.
        target.mPrimaryButton = Utils.castView(view,
                                               R.id.account_registration_success_primary_button,
                                               "field 'mPrimaryButton'",
                                               FontButton.class);
        primaryButtonView = view;
        // Debouncing drops clicks that follow too closely, so one tap does not start a retry or a
        // navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View clickedView)
            {
                target.onPrimaryButtonClicked();
            }
        });
        // The secondary button follows the same pattern, with its clicks going to
        // onSecondaryButtonClicked.
        view = Utils.findRequiredView(source, R.id.account_registration_success_secondary_button,
                                      "field 'mSecondaryButton' and method 'onSecondaryButtonClicked'");
        target.mSecondaryButton = Utils.castView(view,
                                                 R.id.account_registration_success_secondary_button,
                                                 "field 'mSecondaryButton'",
                                                 FontButton.class);
        secondaryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View clickedView)
            {
                target.onSecondaryButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        AccountRegistrationSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second call fail with the exception above.
        this.target = null;

        target.mContainer = null;
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mTextView = null;
        target.mPrimaryButton = null;
        target.mSecondaryButton = null;

        // Detaching the listeners releases the anonymous click handlers, each of which holds a
        // reference to the activity.
        primaryButtonView.setOnClickListener(null);
        primaryButtonView = null;
        secondaryButtonView.setOnClickListener(null);
        secondaryButtonView = null;

        super.unbind();
    }
}
