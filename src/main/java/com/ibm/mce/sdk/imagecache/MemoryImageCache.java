/*
 * Holds bitmaps in a HashMap with a recency queue of their URLs, and evicts the least recently
 * used until the summed bitmap sizes fit maxSize. Nothing outlives the process, so it reports
 * itself as non-persistent.
 */
package com.ibm.mce.sdk.imagecache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.ibm.mce.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MemoryImageCache implements ImageCache {

	private Map<String, Bitmap> bitmaps;
	private UniqueQueue<String> recency;
	private int maxSize;
	private int currentSize;

	public MemoryImageCache(int maxSizeBytes) {
		this.bitmaps = new HashMap<>();
		this.recency = new UniqueQueue<>();
		this.maxSize = maxSizeBytes;
		this.currentSize = 0;
	}

	/**
	 * From API 19 the allocated buffer size is used, which can exceed getByteCount when a bitmap
	 * reuses a larger buffer; older APIs only offer the byte count.
	 */
	private int sizeOf(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//API VERSION >= 19
				return allocationSizeOf(bitmap);
			} else {
				//API VERSION < 19
				return byteCountOf(bitmap);
			}
		}
	}

	private void adjustSize(int delta) {
		// Truncated to whole megabytes for the log only; the exact delta is applied.
		int deltaMB = delta / (1024 * 1024);
		if (delta > 0) {
			Logger.logDebug("MediaManager.ImageCacheInMemory", "Allocating " + deltaMB + "MB. Status: " + describeUsage());
		} else {
			Logger.logDebug("MediaManager.ImageCacheInMemory", "Deallocating " + deltaMB + "MB. Status: " + describeUsage());
		}
		currentSize += delta;
		Logger.logDebug("MediaManager.ImageCacheInMemory", "Allocation status after: " + describeUsage());
	}

	@TargetApi(19)
	private int allocationSizeOf(Bitmap bitmap) {
		return bitmap.getAllocationByteCount();
	}

	private String describeUsage() {
		return "[" + (currentSize / (1024 * 1024)) + "MB / " + (maxSize / (1024 * 1024)) + "MB]";
	}

	private int byteCountOf(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap get(String url) {
		// Moves the URL to the most recent end only if it is already queued; a miss changes
		// nothing and returns null.
		recency.touch(url);
		return bitmaps.get(url);
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean put(String url, Bitmap image) {
		boolean ok = true;
		int size = sizeOf(image);
		// An image larger than the whole budget is refused rather than evicting everything.
		if (size > maxSize) {
			Logger.logDebug("MediaManager.ImageCacheInMemory", "Image too big: " + url + " (" + (size / (1024 * 1024)) + " / " + (maxSize / (1024 * 1024)) + ")");
			ok = false;
		} else {
			bitmaps.put(url, image);
			recency.push(url);
			Logger.logDebug("MediaManager.ImageCacheInMemory", "Image stored in cache: " + url);
			adjustSize(size);
			// Evicts from the least recently used end while the new image stays at the tail:
			// maxSize 8MB, 6MB used, a 4MB image gives 10MB, and evicting a 3MB oldest image
			// leaves 7MB.
			while (currentSize > maxSize) {
				String u = recency.removeHead();
				Bitmap b = bitmaps.remove(u);
				if (b != null) {
					int partSize = sizeOf(b);
					Logger.logDebug("MediaManager.ImageCacheInMemory", "Removing cache image: " + u);
					adjustSize(-1 * partSize);
				}
			}
		}

		return ok;
	}

	@Override
	public boolean contains(String key) {
		return bitmaps.containsKey(key);
	}
}
