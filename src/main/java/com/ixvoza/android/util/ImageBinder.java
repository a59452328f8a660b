package com.ixvoza.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads server images (URLs) into ImageViews with Glide. With hideWhenEmpty a null or empty URL
 * hides the view; otherwise the view keeps what it shows.
 */
public final class ImageBinder {

    private ImageBinder() {
    }

    /**
     * Glide refuses loads for a finishing or destroyed activity.
     */
    public static boolean canLoadImages(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing()
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return context != null;
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, false);
    }

    public static void loadImage(ImageView view, String url, boolean hideWhenEmpty) {
        if (TextUtils.isEmpty(url)) {
            if (hideWhenEmpty) {
                view.setVisibility(View.GONE);
            }
        } else if (canLoadImages(view.getContext())) {
            view.setVisibility(View.VISIBLE);
            // Presenters build their views off the main thread; Glide starts loads on it only.
            view.post(() -> Glide.with(view).load(url).into(view));
        }
    }

    public static void bindImage(ImageView view, String url) {
        loadImage(view, url, false);
    }

    public static void setImage(ImageView view, String url) {
        loadImage(view, url, false);
    }
}
