/*
 * Binds the store locator activity: after the base maps binding runs, the marker padding
 * dimension, converted to whole pixels, is stored in the activity's padding field.
 */
package com.ixvoza.android.ui.maps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ixvoza.android.R;

public class StoreLocatorActivity_ViewBinding extends MapsBaseActivity_ViewBinding {

    public StoreLocatorActivity_ViewBinding(StoreLocatorActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.mSearchedStoresPadding = resources.getDimensionPixelSize(R.dimen.map_marker_padding);
    }
}
