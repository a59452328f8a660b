/*
 * Connects the invite screen's view fields and click handlers to the views under a given root. The
 * constructor looks up each required view by id, casts it to the expected type and assigns the
 * activity field. For the five buttons it also keeps a view reference and installs a debouncing
 * listener that forwards the click to the activity. Both error buttons call the same
 * onErrorButtonClicked with the clicked view, so the activity tells them apart by tag. unbind
 * reverses all of this and can run only once.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;

public class InviteRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private InviteRegistrationActivity target;

    /**
     * Button views are kept so unbind can remove their click listeners after the activity's fields
     * are cleared.
     */
    private View continueView;
    private View createAccountView;
    private View moreInformationView;
    private View errorPrimaryView;
    private View errorSecondaryView;

    public InviteRegistrationActivity_ViewBinding(InviteRegistrationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string names the field in the error raised when the layout lacks this
        // id.
        target.mContainer = Utils.findRequiredView(source, R.id.invite_account_container, "field 'mContainer'");
        // One lookup serves both the field and the click handler, and the description names both.
        view = Utils.findRequiredView(source, R.id.invite_account_continue, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = Utils.castView(view, R.id.invite_account_continue, "field 'mContinueButton'", FontButton.class);
        continueView = view;
        // A debouncing listener drops rapid repeat taps, so a double tap does not open a
        // destination twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onContinueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_account_create_account, "field 'mCreateAccountButton' and method 'onCreateAccountClicked'");
        target.mCreateAccountButton = Utils.castView(view, R.id.invite_account_create_account, "field 'mCreateAccountButton'", FontButton.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onCreateAccountClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_account_information, "field 'mMoreInformationButton' and method 'onMoreInformationClicked'");
        target.mMoreInformationButton = Utils.castView(view, R.id.invite_account_information, "field 'mMoreInformationButton'", FontButton.class);
        moreInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onMoreInformationClicked();
            }
        });
        target.mErrorContainer = Utils.findRequiredView(source, R.id.invite_account_error_container, "field 'mErrorContainer'");
        target.mErrorTitleTextView = Utils.findRequiredViewAsType(source, R.id.invite_account_error_title, "field 'mErrorTitleTextView'", TextView.class);
        target.mErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.invite_account_error_text, "field 'mErrorMessageTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invite_account_error_primary_button, "field 'mErrorPrimaryButton' and method 'onErrorButtonClicked'");
        target.mErrorPrimaryButton = Utils.castView(view, R.id.invite_account_error_primary_button, "field 'mErrorPrimaryButton'", FontButton.class);
        errorPrimaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                // The clicked view is passed on so the activity can read its tag and choose
                // between retrying and relaunching.
                target.onErrorButtonClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_account_error_secondary_button, "field 'mErrorSecondaryButton' and method 'onErrorButtonClicked'");
        target.mErrorSecondaryButton = Utils.castView(view, R.id.invite_account_error_secondary_button, "field 'mErrorSecondaryButton'", FontButton.class);
        errorSecondaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onErrorButtonClicked(clickedView);
            }
        });
    }

    /**
     * Clears the activity's fields first, then detaches the listeners, then lets the base class
     * unbind its own views.
     */
    @Override public void unbind() {
        InviteRegistrationActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mContinueButton = null;
        target.mCreateAccountButton = null;
        target.mMoreInformationButton = null;
        target.mErrorContainer = null;
        target.mErrorTitleTextView = null;
        target.mErrorMessageTextView = null;
        target.mErrorPrimaryButton = null;
        target.mErrorSecondaryButton = null;

        // Removing each listener stops these views from calling into the activity after unbinding.
        continueView.setOnClickListener(null);
        continueView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        moreInformationView.setOnClickListener(null);
        moreInformationView = null;
        errorPrimaryView.setOnClickListener(null);
        errorPrimaryView = null;
        errorSecondaryView.setOnClickListener(null);
        errorSecondaryView = null;

        // Runs last so the base class clears its bindings after this class's own.
        super.unbind();
    }
}
