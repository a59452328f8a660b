/*
 * Supplies the picker entry for adding a product: it reports the PRODUCT_REGISTRATION type, an
 * opaque white color and the icon resource id given at construction, with no label or photo path.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.ui.login.billingcustomerpicker.PickerItem;

public class AddProductBC implements PickerItem {

    private String mId;
    private int mPhotoResourceId;

    private static final String DEFAULT_COLOR = "#ffffffff";

    public AddProductBC(String id, int photoResourceId) {
        mId = id;
        mPhotoResourceId = photoResourceId;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getColor() {
        return DEFAULT_COLOR;
    }

    @Override
    public String getPhotoFilePath() {
        return null;
    }

    @Override
    public int getIconResource() {
        return mPhotoResourceId;
    }

    @Override
    public PickerItem.ItemType getItemType() {
        return ItemType.PRODUCT_REGISTRATION;
    }
}
