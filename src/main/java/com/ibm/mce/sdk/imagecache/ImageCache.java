/*
 * Contract shared by the memory and file image caches, keyed by URL string.
 */
package com.ibm.mce.sdk.imagecache;

import android.graphics.Bitmap;

public interface ImageCache {

	Bitmap get(String key);
	boolean put(String key, Bitmap image);
	boolean contains(String key);
	boolean isPersistent();

}
