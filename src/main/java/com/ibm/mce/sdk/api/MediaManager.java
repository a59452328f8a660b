/*
 * Resolves images by path for display, using one static layered cache shared by all callers of
 * this class. initCache adds a memory layer, a file layer, or both, each sized in megabytes.
 * setImage asks the cache first and sets the bitmap at once on a hit. On a miss it passes the path
 * to ImageLoader with the screen size as target and an UpdateViewTask that posts the result to the
 * UI thread. loadImage lets callers supply their own OnImageLoadTask instead.
 */
package com.ibm.mce.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.imagecache.FileImageCache;
import com.ibm.mce.sdk.imagecache.ImageLoader;
import com.ibm.mce.sdk.imagecache.LayeredImageCache;
import com.ibm.mce.sdk.imagecache.MemoryImageCache;

public class MediaManager {

    /**
     * Receives the outcome of a loadImage request for the given path.
     */
    public static interface OnImageLoadTask {
        public void imageLoadFailed(String path);
        public void imageLoaded(String path, Bitmap bmp);
    }

    public static class UpdateViewTask implements OnImageLoadTask {
        private ImageView imageView;
        private Activity activity;

        public UpdateViewTask(Activity activity, ImageView imageView) {
            this.activity = activity;
            this.imageView = imageView;
        }

        /**
         * On failure the view is left showing whatever it had before.
         */
        @Override
        public void imageLoadFailed(String path) {
        }

        @Override
        public void imageLoaded(String path, final Bitmap bmp) {
            // Posted through the activity because Android views may only be changed on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bmp);
                }
            });
        }
    }

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Example Corp. 2015, ${YEAR}.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    public static final String TAG = "MediaManager";

    private final static LayeredImageCache MEDIA_CACHE = new LayeredImageCache();

    /**
     * memBytes 8 gives 8 * 1024 * 1024 = 8388608 bytes in int arithmetic, while fileBytes is
     * widened to long, so 50 gives 52428800L. A layer whose flag is false is not added.
     */
    static void initCache(Context context, boolean memoryCache, int memBytes, boolean fileCache, int fileBytes) {

        Logger.logDebug(TAG, "Intializing media cache:"
            + (memoryCache ? " [" + memBytes + "MB memory cache]" : "")
            + (fileCache ? " [" +fileBytes + "MB file cache]" : ""));
        if (memoryCache)
            MEDIA_CACHE.addCache(new MemoryImageCache(memBytes * 1024 * 1024));

        if (fileCache)
            MEDIA_CACHE.addCache(new FileImageCache(context, fileBytes * 1024L * 1024L));

    }

    public static LayeredImageCache getImageCache() {
        return MEDIA_CACHE;
    }

    public static void loadImage(String path, Point targetSize, OnImageLoadTask onLoadTask) {
        ImageLoader.loadImage(path, targetSize, onLoadTask);
    }

    public static void setImage(String path, ImageView view, Activity activity) {
        // check if in cache, and update view if found
        Bitmap image = MEDIA_CACHE.get(path, true);
        if (image != null)
            view.setImageBitmap(image);
        else {
            UpdateViewTask updateViewTask = new UpdateViewTask(activity, view);
            Point targetSize = new Point();
            // Passes the whole display size, not the view's size, as the load target.
            activity.getWindowManager().getDefaultDisplay().getSize(targetSize);
            loadImage(path, targetSize, updateViewTask);
        }
    }
}
