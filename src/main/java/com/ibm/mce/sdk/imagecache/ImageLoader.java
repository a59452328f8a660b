/*
 * Loads bitmaps for URLs on one background thread, using the media manager's image cache when it
 * already holds a bitmap and otherwise downloading and downscaling one. loadImage queues each
 * request on a single-thread executor, so requests run one at a time in submission order and the
 * callback runs on that worker thread. A download opens the URL twice: calculateInSampleSize reads
 * only the image bounds to pick a power-of-two sample size, then downloadBitmap decodes the full
 * stream with it.
 */
package com.ibm.mce.sdk.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.ibm.mce.sdk.api.MediaManager;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {
	
	private static final String TAG = "MediaManager";
	
	/**
	 * Shared by every call, so one slow download delays all later requests.
	 */
	private final static Executor imageExecutor;
	
	static {
		imageExecutor = Executors.newSingleThreadExecutor();
	}
	
	/**
	 * size must not be null; its x and y are the target width and height used to pick the sample
	 * size.
	 */
	public static void loadImage(final String imageUrl, final Point size, final MediaManager.OnImageLoadTask task) {
		imageExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				Logger.logDebug(TAG, "Loader getting " + imageUrl);
				Bitmap result = MediaManager.getImageCache().get(imageUrl, false);
				if (result == null) {
					Logger.logDebug(TAG, "Loader couldn't find stored image in cache for  " + imageUrl);
					result = downloadBitmap(imageUrl, size.x, size.y);
					// A failed download is not cached, so a later load of the URL tries again.
					if (result != null) {
						MediaManager.getImageCache().put(imageUrl, result, false);
					}
					Logger.logDebug(TAG, "Image downloaded from " + imageUrl);
				} else {
					Logger.logDebug(TAG, "Loader found stored image in cache for " + imageUrl);
				}
				// A null task still fills the cache on success.
				if (task != null) {
					if (result != null) {
						task.imageLoaded(imageUrl, result);
					} else {
						task.imageLoadFailed(imageUrl);
					}
				}
			}
		});
	}
	
	private static Bitmap downloadBitmap(final String urlString, final int reqWidth, final int reqHeight) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This call already fetches the image once for its bounds; an IOException there lands
			// in the catch below, so the result is null.
			options.inSampleSize = calculateInSampleSize(urlString, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;

			final URL url = new URL(urlString);
			final URLConnection conn = url.openConnection();
			((HttpURLConnection) conn).setDoInput(true);
			((HttpURLConnection) conn).setInstanceFollowRedirects(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			
			try {
				Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
				Logger.logDebug(TAG, "Downloaded image: " + bmp);
				return bmp;
			} finally {
				is.close();
				((HttpURLConnection) conn).disconnect();
			}
		} catch (IOException e) {
			Logger.logDebug(TAG, "Failed to download image from " + urlString, e);
		}
		
		// Reached only after an IOException; a decode that fails without one returns null from
		// decodeStream above.
		return null;
	}

	private static int calculateInSampleSize(final String urlString, final int reqWidth, final int reqHeight) throws IOException {
		final URL url = new URL(urlString);
		final URLConnection conn = url.openConnection();
		((HttpURLConnection) conn).setDoInput(true);
		((HttpURLConnection) conn).setInstanceFollowRedirects(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
			((HttpURLConnection) conn).disconnect();
		}

		int height;
		int width;
		// Matches the image's orientation to the request: a taller request treats the image's
		// longer side as its height, otherwise as its width.
		if (reqHeight > reqWidth) {
			height = Math.max(options.outHeight, options.outWidth);
			width = Math.min(options.outHeight, options.outWidth);
		} else {
			height = Math.min(options.outHeight, options.outWidth);
			width = Math.max(options.outHeight, options.outWidth);
		}

		// Example: a 4000x3000 image requested at 400x300 gives halves 2000 and 1500; the loop
		// doubles at 1, 2 and 4 and stops at 8 because 187 is not above 300, so the decode is
		// about 500x375.
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	
}
