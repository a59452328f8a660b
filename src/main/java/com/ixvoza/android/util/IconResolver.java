package com.ixvoza.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.ViewState;

/**
 * Turns the icon names and colours the server sends into drawables: an icon name is the name of a
 * drawable of the app ("icon_bills"), a colour a "#RRGGBB" string.
 */
public final class IconResolver {

    private IconResolver() {
    }

    /**
     * The drawable resource of the icon name, or 0 when the name is null or no drawable has it.
     */
    public static int resolve(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    /**
     * The icon of the name, or null when it resolves to none.
     */
    public static Drawable getIcon(Context context, String name) {
        int res = resolve(name);
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    /**
     * A clickable background in the colour: darker while pressed.
     */
    public static Drawable getBackground(Context context, String color) {
        int base = ColorUtils.parseColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(base, hsv);
        hsv[2] *= 0.8f;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(context, Color.HSVToColor(Color.alpha(base), hsv)));
        states.addState(new int[0], shape(context, base));
        return states;
    }

    /**
     * The background in the colour for a view in the given state; a ghosting view (still loading)
     * shows it faded.
     */
    public static Drawable createBackground(Context context, String color, ViewState state) {
        int base = ColorUtils.parseColor(color);
        if (state == ViewState.ghosting) {
            base = Color.argb(Color.alpha(base) * 2 / 5, Color.red(base), Color.green(base), Color.blue(base));
        }
        return shape(context, base);
    }

    private static Drawable shape(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        return shape;
    }
}
