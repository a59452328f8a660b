/*
 * Describes one picker row for BillingCustomerPickerAdapter, which supplies its type, icon, label,
 * colour and photo path.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

public interface PickerItem {
    ItemType getItemType();

    int getIconResource();

    String getLabel();

    String getColor();

    String getPhotoFilePath();

    enum ItemType {
        /**
         * The codes serve as RecyclerView view types. The adapter maps 2 to the registration
         * layout and any other code to the avatar layout.
         */
        BILLING_CUSTOMER(1),
        PRODUCT_REGISTRATION(2);

        /**
         * Must stay distinct per constant, because the adapter tells rows apart by this value.
         */
        private final int code;

        ItemType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
