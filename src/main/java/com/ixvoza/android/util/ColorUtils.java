package com.ixvoza.android.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvoza.android.pojo.VFGradient;

/**
 * Colour helpers of the app's screens: the server hands each screen a gradient (top and bottom
 * colour) that its window, status bar and buttons take on; screens without one use the app's
 * default gradient.
 */
public final class ColorUtils {

    private static final String DEFAULT_TOP = "#C62828";
    private static final String DEFAULT_BOTTOM = "#7F0000";

    private ColorUtils() {
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or the same without "#"; 0 for a string that is no colour.
     */
    public static int parseColor(String color) {
        return com.valraro.tfutils.utils.ColorUtils.parseColor(color);
    }

    public static int toColor(String color) {
        return parseColor(color);
    }

    /**
     * The colour with its alpha replaced, alpha 0..255.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * A new copy of the app's default gradient each call, so callers may change it.
     */
    public static VFGradient getDefaultGradient() {
        return new VFGradient(DEFAULT_TOP, DEFAULT_BOTTOM);
    }

    public static VFGradient defaultGradient() {
        return getDefaultGradient();
    }

    public static VFGradient getGradient() {
        return getDefaultGradient();
    }

    public static VFGradient getDefaultColor() {
        return getDefaultGradient();
    }

    public static VFGradient getDefaultColors() {
        return getDefaultGradient();
    }

    public static VFGradient defaultColors() {
        return getDefaultGradient();
    }

    public static VFGradient getColorScheme() {
        return getDefaultGradient();
    }

    public static GradientDrawable createGradientDrawable(VFGradient gradient) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{gradient.getTopColorValue(), gradient.getBottomColorValue()});
    }

    /**
     * The window's background becomes the gradient and the status bar its top colour. A null
     * gradient leaves the theme's colours.
     */
    public static void applyGradient(Activity activity, VFGradient gradient) {
        if (gradient != null) {
            applyColors(activity, gradient.getTopColorValue(), gradient.getBottomColorValue());
        }
    }

    public static void applyColors(Activity activity, VFGradient gradient) {
        applyGradient(activity, gradient);
    }

    public static void applyColors(Activity activity, int top, int bottom) {
        activity.getWindow().setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{top, bottom}));
        setStatusBarColor(activity.getWindow(), top);
    }

    public static void setWindowColors(Activity activity, int top, int bottom) {
        applyColors(activity, top, bottom);
    }

    public static void setStatusBarGradient(Activity activity, int top, int bottom) {
        applyColors(activity, top, bottom);
    }

    /**
     * Colours the status bar and the navigation bar.
     */
    public static void setStatusBarColors(Activity activity, int statusBar, int navigationBar) {
        setStatusBarColor(activity.getWindow(), statusBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(navigationBar);
        }
    }

    public static void applyStatusBar(Activity activity, VFGradient gradient) {
        if (gradient != null) {
            setStatusBarColor(activity.getWindow(), gradient.getTopColorValue());
        }
    }

    public static void applyActionBarGradient(AppCompatActivity activity, VFGradient gradient) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (gradient != null && actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(gradient.getTopColorValue()));
        }
    }

    /**
     * The view that a reveal transition uncovers takes the gradient, and the status bar its top
     * colour.
     */
    public static void applyTransitionGradient(Activity activity, VFGradient gradient, View transitionView) {
        if (gradient != null) {
            transitionView.setBackground(createGradientDrawable(gradient));
            applyStatusBar(activity, gradient);
        }
    }

    /**
     * Tints a button's background with a server colour; an empty colour keeps the button's own.
     */
    public static void applyColor(View button, String color) {
        if (!TextUtils.isEmpty(color)) {
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(parseColor(color)));
        }
    }

    public static void applyButtonColor(View button, String color) {
        applyColor(button, color);
    }

    public static void applyTint(View button, String color) {
        applyColor(button, color);
    }

    public static void tintButton(View button, String color) {
        applyColor(button, color);
    }

    public static void setBackgroundColor(View view, String color) {
        applyColor(view, color);
    }

    /**
     * An empty colour keeps the text's own colour.
     */
    public static void setTextColor(TextView textView, String color) {
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(parseColor(color));
        }
    }

    public static void tintText(TextView textView, String color) {
        setTextColor(textView, color);
    }

    private static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }
}
