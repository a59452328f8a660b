/*
 * Connects VerifyRegistrationActivity's five view fields to the inflated layout, and routes clicks
 * on the continue button and birthday field to onContinueClicked and openCalendar. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind nulls every view
 * field, then defers to the base binding. A second unbind throws IllegalStateException because the
 * first one clears the target.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextView;

public class VerifyRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private VerifyRegistrationActivity target;

    /**
     * Retained only so unbind can remove the click listeners. These fields hold the clicked views,
     * not the listeners.
     */
    private View continueButtonListener;
    private View birthdayListener;

    public VerifyRegistrationActivity_ViewBinding( final VerifyRegistrationActivity target, View source )
    {
        super( target, source );

        this.target = target;

        target.mTextViewDescription = Utils.findRequiredViewAsType( source, R.id.verify_account_description, "field 'mTextViewDescription'", FontTextView.class );
        View view;
        // The description names both the field and the click method, so a missing view id produces
        // an error that mentions both.
        view = Utils.findRequiredView( source, R.id.verify_account_continue, "field 'mContinueButton' and method 'onContinueClicked'" );
        // castView checks that the view is a FontButton before storing it in the field.
        target.mContinueButton = Utils.castView( view, R.id.verify_account_continue, "field 'mContinueButton'", FontButton.class );
        continueButtonListener = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive before the first
        // has been handled, so a rapid double tap does not send two requests.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override public void doClick( View p0 )
            {
                target.onContinueClicked();
            }
        } );
        view = Utils.findRequiredView( source, R.id.verify_account_birthday, "field 'mDateOfBirthView' and method 'openCalendar'" );
        target.mDateOfBirthView = Utils.castView( view, R.id.verify_account_birthday, "field 'mDateOfBirthView'", FontEditText.class );
        birthdayListener = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override public void doClick( View p0 )
            {
                target.openCalendar();
            }
        } );
        target.mCustomerNumber = Utils.findRequiredViewAsType( source, R.id.verify_account_customer_number, "field 'mCustomerNumber'", FontEditText.class );
        target.mContainer = Utils.findRequiredViewAsType( source, R.id.verify_account_container, "field 'mContainer'", LinearLayout.class );
    }

    @Override public void unbind()
    {
        VerifyRegistrationActivity target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mTextViewDescription = null;
        target.mContinueButton = null;
        target.mDateOfBirthView = null;
        target.mCustomerNumber = null;
        target.mContainer = null;

        // Removing the listeners drops their hold on the activity, which the anonymous classes
        // capture through target.
        continueButtonListener.setOnClickListener( null );
        continueButtonListener = null;
        birthdayListener.setOnClickListener( null );
        birthdayListener = null;

        super.unbind();
    }
}
