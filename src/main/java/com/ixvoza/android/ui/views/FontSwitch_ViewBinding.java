/*
 * Connects FontSwitch's three child fields to views found by id in the source view, and nulls them
 * again on unbind.
 */
package com.ixvoza.android.ui.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class FontSwitch_ViewBinding implements Unbinder
{
    private FontSwitch target;

    public FontSwitch_ViewBinding(FontSwitch target, View source)
    {
        this.target = target;

        // The required lookups fail with an exception when the id is absent or the view has
        // another type, so the inflated layout must contain all three views.
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_switch, "field 'mSwitch'", SwitchCompat.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.switch_title, "field 'mTitle'", FontTextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.switch_subtitle, "field 'mSubtitle'", FontTextView.class);
    }

    @Override
    public void unbind()
    {
        FontSwitch target = this.target;
        // Clearing target first makes a second unbind throw instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitch = null;
        target.mTitle = null;
        target.mSubtitle = null;
    }
}
