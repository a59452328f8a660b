package com.lorrovia.sdk.ubform.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;

import com.lorrovia.sdk.ubform.utils.Theme;

/**
 * A drop-down whose list opens on the background colour of the form.
 */
public class ThemedSpinner extends Spinner {

    public ThemedSpinner(Context context, Theme theme) {
        super(context, MODE_DROPDOWN);
        setPopupBackgroundDrawable(new ColorDrawable(theme.getBackgroundColor()));
    }
}
