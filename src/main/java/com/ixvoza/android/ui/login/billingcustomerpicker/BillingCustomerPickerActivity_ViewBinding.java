/*
 * Binds BillingCustomerPickerActivity's list, logout button, gradient, unread badge and loader
 * from the layout, and reads its item spacing from resources. The logout, switch and inbox buttons
 * call logoutClicked, switchUserClicked and onInboxClicked through debouncing listeners. unbind
 * nulls the bound fields, detaches the listeners and then releases the base bindings.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;

public class BillingCustomerPickerActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind, which uses null to detect a repeated call.
     */
    private BillingCustomerPickerActivity target;

    /**
     * All three clicked views are kept so unbind can detach their listeners. The switch and inbox
     * buttons have no field on the activity.
     */
    private View logoutButton;
    private View switchButton;
    private View inboxButton;

    public BillingCustomerPickerActivity_ViewBinding(final BillingCustomerPickerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.rolepicker_recycler, "field 'mList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rolepicker_logout_user, "field 'mLogout' and method 'logoutClicked'");
        // castView checks that the found view really is a FontButton before it is assigned.
        target.mLogout = Utils.castView(view, R.id.rolepicker_logout_user, "field 'mLogout'", FontButton.class);
        logoutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutClicked();
            }
        });
        target.mGradient = Utils.findRequiredView(source, R.id.billingcustomer_gradient, "field 'mGradient'");
        target.mUnreadCountBadge = Utils.findRequiredViewAsType(source, R.id.rolepicker_unread_badge, "field 'mUnreadCountBadge'", TextView.class);
        target.mLoadingIndicator = Utils.findRequiredView(source, R.id.loader, "field 'mLoadingIndicator'");
        view = Utils.findRequiredView(source, R.id.rolepicker_switch_button, "method 'switchUserClicked'");
        switchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchUserClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rolepicker_inbox_button, "method 'onInboxClicked'");
        inboxButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInboxClicked();
            }
        });

        // The spacing is read in pixels from the source view's resources after all views are
        // bound.
        Resources res = source.getContext().getResources();
        target.mItemSpacing = res.getDimensionPixelSize(R.dimen.billing_customer_picker_grid_spacing);
    }

    @Override
    public void unbind() {
        BillingCustomerPickerActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mLogout = null;
        target.mGradient = null;
        target.mUnreadCountBadge = null;
        target.mLoadingIndicator = null;

        // Each listener captures target, so clearing them stops the buttons from keeping the
        // activity alive.
        logoutButton.setOnClickListener(null);
        logoutButton = null;
        switchButton.setOnClickListener(null);
        switchButton = null;
        inboxButton.setOnClickListener(null);
        inboxButton = null;

        super.unbind();
    }
}
