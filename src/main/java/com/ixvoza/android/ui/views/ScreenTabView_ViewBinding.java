/*
 * Connects ScreenTabView's title and subtitle fields to views found by id in the source view, and
 * clears them on unbind.
 */
package com.ixvoza.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class ScreenTabView_ViewBinding implements Unbinder
{
    private ScreenTabView target;

    public ScreenTabView_ViewBinding(ScreenTabView target, View source)
    {
        this.target = target;

        // The required lookups throw when an id is missing or the view is not a FontTextView.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tabarray_tab_view_title, "field 'mTitleText'", FontTextView.class);
        target.mSubTitleText = Utils.findRequiredViewAsType(source, R.id.tabarray_tab_view_subtitle, "field 'mSubTitleText'", FontTextView.class);
    }

    @Override
    public void unbind()
    {
        ScreenTabView target = this.target;
        // A repeated unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mSubTitleText = null;
    }
}
