package com.ibm.mce.sdk.imagecache;

import android.graphics.Bitmap;

import com.ibm.mce.sdk.util.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Caches are searched in the order they were added, so the fastest one should be added first.
 */
public class LayeredImageCache {
	
	private List<ImageCache> caches;
	
	public LayeredImageCache(){
		this.caches = new LinkedList<ImageCache>();
	}

	/**
	 * With nonPersistentOnly, persistent caches are skipped and the search stops after the first
	 * non-persistent cache.
	 */
	public Bitmap get(String stringUrl, boolean nonPersistentOnly) {
		Bitmap b = null;
		int level = 0;

		for (ImageCache c : caches) {
			if (c.isPersistent() && nonPersistentOnly) {
				// shortcut on caches that are not memory-only, if no persistent objects are needed
			} else {
				b = c.get(stringUrl);
				if (b != null) {
					// if cache hit on cache level x, then pull it upwards the levels (so it's quick next time)
					break;
				}
			}
			if (nonPersistentOnly && !c.isPersistent()) {
				//shortcut on "the rest" caches, that are not memory-only, if caller does not want persistent objects
				break;
			}
			// level counts the caches passed before the hit. A hit at level 2 is copied into
			// levels 0 and 1.
			level++;
		}

		if (b != null) {
			Logger.logDebug("MediaManager.MediaCache", "Image " + (nonPersistentOnly ? "non-persistent " : "") + "cache hit (level " + level + ") for " + stringUrl);
			for (int i = 0; i < level; i++) {
				//copy it to the cache levels above the hit level
				caches.get(i).put(stringUrl, b);
			}
		} else {
			Logger.logDebug("MediaManager.MediaCache", "Image " + (nonPersistentOnly ? "non-persistent " : "") + "cache miss for " + stringUrl);
		}
		return b;
	}

	public void addCache(ImageCache c) {
		caches.add(c);
	}

	/**
	 * Returns true if at least one cache accepted the image. Caches that already hold the key are
	 * left untouched.
	 */
	public boolean put(String stringUrl, Bitmap b, boolean nonPersistentOnly) {
		boolean stored = false;
		for (ImageCache c : caches) {
			if (c.isPersistent() && nonPersistentOnly) {
				//shortcut on caches that are not memory-only, if only non-persistent objects are needed
			} else {
				//shortcut on caches, that already have the given key
				if(!c.contains(stringUrl)) {
					boolean ok = c.put(stringUrl, b);
					stored = stored || ok;
				}
			}
			if (nonPersistentOnly && !c.isPersistent()) {
				//shortcut on "the rest" caches, that are not memory-only, if caller does not want persistent objects
				break;
			}

		}
		return stored;
	}

}
