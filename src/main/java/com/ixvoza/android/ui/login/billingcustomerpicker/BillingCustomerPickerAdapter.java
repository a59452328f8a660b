/*
 * Lists picker rows in a RecyclerView, where each row is either a billing customer avatar or a
 * product registration entry. The item's type code is used directly as the view type:
 * getItemViewType returns it, onCreateViewHolder turns it into a layout, and onBindViewHolder
 * fills in only the customer rows. The adapter reads from the list it was given, so that list must
 * not change without the adapter being notified.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

import java.util.List;

public class BillingCustomerPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, not copied.
     */
    private final List<PickerItem> items;

    public BillingCustomerPickerAdapter(List<PickerItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code 2 gets the registration layout; any other code, including 1 for BILLING_CUSTOMER,
        // gets the avatar layout.
        if (viewType == PickerItem.ItemType.PRODUCT_REGISTRATION.getCode()) {
            return new ProductRegistrationViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.rolepicker_add_product, parent, false));
        } else {
            return new BCPickerAvatarViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.rolepicker_avatar_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PickerItem itemView = items.get(position);

        // Registration rows are static, so only customer rows receive data here.
        if (itemView.getItemType() == PickerItem.ItemType.BILLING_CUSTOMER) {
            BCPickerAvatarViewHolder holder = (BCPickerAvatarViewHolder) viewHolder;
            // A non-zero icon resource selects the initials style with that resource. With 0 the
            // avatar is built from the label, colour and photo path instead.
            if (itemView.getIconResource() != 0) {
                holder.avatar.setInitials(itemView.getColor(), itemView.getIconResource());
            } else {
                holder.avatar.setAvatarImage(itemView.getLabel(), itemView.getColor(), itemView.getPhotoFilePath());
            }
            holder.name.setText(itemView.getLabel());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a BILLING_CUSTOMER item returns 1, which onCreateViewHolder then maps to
        // the avatar layout.
        return items.get(position).getItemType().getCode();
    }

    public PickerItem getItem(int position) {
        return items.get(position);
    }

    public class BCPickerAvatarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rolepicker_avatar_item_name)
        FontTextView name;
        @BindView(R.id.rolepicker_avatar_item_image)
        BillingCustomerAvatarView avatar;

        public BCPickerAvatarViewHolder(View itemView) {
            super(itemView);
            // This fills name and avatar through the matching ViewBinding class, and the bind must
            // happen before onBindViewHolder touches those fields.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds no views, because the registration row needs no data.
     */
    public class ProductRegistrationViewHolder extends RecyclerView.ViewHolder {
        public ProductRegistrationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
