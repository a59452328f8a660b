/*
 * Binds SelectAccountActivity's RecyclerView and item spacing from the inflated layout after the
 * base binding runs. unbind releases the view reference once and throws if called again.
 */
package com.ixvoza.android.ui.registration.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class SelectAccountActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private SelectAccountActivity target;

    public SelectAccountActivity_ViewBinding( SelectAccountActivity target, View source )
    {
        super( target, source );

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.select_account_list, "field 'mRecyclerView'", RecyclerView.class );
        // The spacing dimension is resolved to whole pixels once, here. unbind leaves this int
        // alone because only the view reference is released.
        target.mItemSpacing = source.getContext().getResources().getDimensionPixelSize( R.dimen.billing_customer_picker_grid_spacing );
    }

    @Override public void unbind()
    {
        SelectAccountActivity target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
