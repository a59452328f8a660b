package com.lorrovia.sdk.ubform.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A mood to pick: its enabled icon when selected; when not, its disabled icon, or without one the
 * enabled icon faded.
 */
public class MoodImageView extends ImageView {

    private static final int FADED = 80;

    private Drawable enabledDrawable;
    private Drawable disabledDrawable;

    public MoodImageView(Context context) {
        super(context);
    }

    public void setEnabledDrawable(Drawable drawable) {
        enabledDrawable = drawable;
    }

    public void setDisabledDrawable(Drawable drawable) {
        disabledDrawable = drawable;
    }

    public void select() {
        setSelected(true);
        setImageDrawable(enabledDrawable);
        setImageAlpha(255);
    }

    public void deselect() {
        setSelected(false);
        setImageDrawable(disabledDrawable != null ? disabledDrawable : enabledDrawable);
        setImageAlpha(disabledDrawable != null ? 255 : FADED);
    }
}
