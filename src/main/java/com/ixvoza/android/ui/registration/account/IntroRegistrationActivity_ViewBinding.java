/*
 * Binds the intro screen: assigns the number container to the activity and gives the other-number
 * button a debounced listener that calls onNewClicked. unbind undoes both before the base binding
 * unbinds.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.MSISDNContainer;

/**
 * Binder class for the {@link IntroRegistrationActivity} class.
 */
public class IntroRegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntroRegistrationActivity target;
    /**
     * Kept only so unbind can remove the listener; the activity holds no field for this button.
     */
    private View newButtonView;

    public IntroRegistrationActivity_ViewBinding(IntroRegistrationActivity target, View view) {
        super(target, view);
        this.target = target;

        target.mMSISDNContainer = Utils.findRequiredViewAsType(view, R.id.register_account_msisdn_container, "field 'mMSISDNContainer'", MSISDNContainer.class);
        newButtonView = Utils.findRequiredView(view, R.id.register_account_new_button, "method 'onNewClicked'");
        newButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        IntroRegistrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared, a second unbind throws instead of nulling the fields twice.
        this.target = null;
        target.mMSISDNContainer = null;
        newButtonView.setOnClickListener(null);
        newButtonView = null;
        super.unbind();
    }
}
