/*
 * Looks up the four views of one account row and stores them in the SwitchAccountViewHolder's
 * fields. unbind clears those fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixvoza.android.ui.registration.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.billingcustomerpicker.MultiBillingCustomerAvatarView;

public class SelectAccountAdapter$SwitchAccountViewHolder_ViewBinding implements Unbinder
{
    private SelectAccountAdapter.SwitchAccountViewHolder target;

    public SelectAccountAdapter$SwitchAccountViewHolder_ViewBinding( SelectAccountAdapter.SwitchAccountViewHolder target, View source )
    {
        this.target = target;

        // Each lookup is required: a row layout missing one of these ids fails here, with an
        // exception naming the field, instead of failing later on a null view.
        target.mAccountName = Utils.findRequiredViewAsType( source, R.id.switch_account_item_name, "field 'mAccountName'", TextView.class );
        target.mAvatarView = Utils.findRequiredViewAsType( source, R.id.switch_account_item_avatar, "field 'mAvatarView'", MultiBillingCustomerAvatarView.class );
        // The remove indicator and chevron are only shown or hidden, so they are kept as plain
        // View with no type check.
        target.mDeleteIcon = Utils.findRequiredView( source, R.id.switch_account_remove_indicator, "field 'mDeleteIcon'" );
        target.mChevron = Utils.findRequiredView( source, R.id.switch_account_chevron, "field 'mChevron'" );
    }

    @Override public void unbind()
    {
        SelectAccountAdapter.SwitchAccountViewHolder target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mAccountName = null;
        target.mAvatarView = null;
        target.mDeleteIcon = null;
        target.mChevron = null;
    }
}
