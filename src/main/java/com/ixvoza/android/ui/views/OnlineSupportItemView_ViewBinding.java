/*
 * Connects OnlineSupportItemView's icon, title and subtitle fields to views found by id in the
 * source view, and clears them on unbind.
 */
package com.ixvoza.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class OnlineSupportItemView_ViewBinding implements Unbinder
{
    private OnlineSupportItemView target;

    public OnlineSupportItemView_ViewBinding(OnlineSupportItemView target, View source)
    {
        this.target = target;

        // Each required lookup throws when the id is missing from the inflated layout or the view
        // has another type.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.online_support_item_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.online_support_item_title, "field 'mTitle'", FontTextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.online_support_item_subtitle, "field 'mSubtitle'", FontTextView.class);
    }

    @Override
    public void unbind()
    {
        OnlineSupportItemView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mSubtitle = null;
    }
}
