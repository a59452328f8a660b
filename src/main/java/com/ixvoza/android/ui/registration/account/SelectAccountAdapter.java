/*
 * Shows one row per account with its name and billing-customer avatars, and swaps the chevron for
 * a remove indicator when remove mode is on. SelectAccountActivity creates it with
 * AccountSession's accounts and maps a tapped position back to an Account through getAccount. All
 * rows have one type, so every holder is a SwitchAccountViewHolder.
 */
package com.ixvoza.android.ui.registration.account;

import android.accounts.Account;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.ui.login.billingcustomerpicker.MultiBillingCustomerAvatarView;

import java.util.List;

public class SelectAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private AccountSession accountStore;
    private BillingCustomerStore avatarLoader;
    /**
     * Stored as the reference passed in. Item count and positions follow this list, so
     * RecyclerView must be notified whenever the list changes.
     */
    private List<Account> accounts;
    /**
     * False by default, so rows start with the chevron visible and the remove indicator gone.
     */
    private boolean removeMode;

    public SelectAccountAdapter( AccountSession accountStore, BillingCustomerStore avatarLoader, List<Account> accounts )
    {
        this.accountStore = accountStore;
        this.avatarLoader = avatarLoader;
        this.accounts = accounts;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.switch_account_item, parent, false );
        return new SwitchAccountViewHolder( view );
    }

    @Override public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position )
    {
        // The casts below hold because onCreateViewHolder only creates SwitchAccountViewHolder.
        Account account = accounts.get( position );

        ( (SwitchAccountViewHolder) viewHolder ).mAccountName.setText( accountStore.getAccountName( account ) );
        ( (SwitchAccountViewHolder) viewHolder ).mAvatarView.setBillingCustomers( avatarLoader.getCustomers( account ) );
        // In remove mode the remove indicator takes the place of the chevron.
        ( (SwitchAccountViewHolder) viewHolder ).mDeleteIcon.setVisibility( removeMode ? View.VISIBLE : View.GONE );
        ( (SwitchAccountViewHolder) viewHolder ).mChevron.setVisibility( removeMode ? View.GONE : View.VISIBLE );
    }

    public void setRemoveMode( boolean removeMode )
    {
        this.removeMode = removeMode;
        // Rebinds every row, so each one swaps indicator and chevron at once.
        notifyDataSetChanged();
    }

    public Account getAccount( int position )
    {
        // Throws IndexOutOfBoundsException for a position outside the list, for example position 3
        // when there are 3 accounts.
        return accounts.get( position );
    }

    @Override public int getItemCount()
    {
        return accounts.size();
    }

    public class SwitchAccountViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.switch_account_item_name ) TextView mAccountName;
        @BindView( R.id.switch_account_item_avatar ) MultiBillingCustomerAvatarView mAvatarView;
        @BindView( R.id.switch_account_remove_indicator ) View mDeleteIcon;
        @BindView( R.id.switch_account_chevron ) View mChevron;

        public SwitchAccountViewHolder( View view )
        {
            super( view );
            // ButterKnife fills the @BindView fields from this row view. The returned unbinder is
            // not kept.
            ButterKnife.bind( this, view );
        }
    }
}
