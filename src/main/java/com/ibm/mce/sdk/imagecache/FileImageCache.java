/*
 * Keeps decoded bitmaps as PNG files in a folder under the app's external cache directory, limited
 * by a byte budget with least-recently-used eviction. An inner index holds the entries in access
 * order plus a URL map, and it rewrites order.json after each change so the order survives
 * restarts. Each entry names its file by a numeric index that only grows, so a URL stored again
 * later gets a fresh file. The index and the cache call each other: loading or pruning the index
 * calls updateAllocation, which in turn evicts through the index, so the index must be attached to
 * the cache before it loads.
 */
package com.ibm.mce.sdk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ibm.mce.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileImageCache implements ImageCache {

	/**
	 * Pairs a URL with the number of its file; equality and hash use only the URL, so queue and
	 * map lookups find an entry by URL whatever its file index.
	 */
	class CacheEntry {

		private String url;
		private long fileIndex;

		public CacheEntry(String url, long fileIndex) {
			this.url = url;
			this.fileIndex = fileIndex;
		}

		public String getUrl() {
			return url;
		}

		public long getFileIndex() {
			return fileIndex;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			CacheEntry that = (CacheEntry) o;

			return url.equals(that.url);
		}

		@Override
		public int hashCode() {
			return url.hashCode();
		}

	}

	/**
	 * Persistent access-order index; its public methods are synchronized on the index itself.
	 */
	class FileOrderIndex {

		private File orderFile;

		//access order, least recently used first:
		private UniqueQueue<CacheEntry> order;
		//second order index for fast URL look up:
		private Map<String, CacheEntry> urlIndex;

		//we need this to keep track of our next permanent file id
		private long nextIndex = 0;

		//we need this to modify the file allocation logic to keep track on the size
		private FileImageCache owner;

		public FileOrderIndex(FileImageCache owner, File orderFile) throws IOException, JSONException {
			this.owner = owner;
			this.orderFile = orderFile;
			this.order = new UniqueQueue<>();
			this.urlIndex = new HashMap<>();
			// Attached before load, because load calls updateAllocation, which may evict through
			// owner.order.
			owner.order = this;

			// If the file fails to parse, the entries read before the failure are written back; if
			// there is no file, an empty one is created.
			if(orderFile.exists()) {
				try{
					load();
				} catch(Exception e){
					save();
				}
			}else{
				save();
			}
		}

		private JSONObject readJson(File file) throws IOException, JSONException {
			FileInputStream oi = new FileInputStream(file);
			if(oi == null){
				return null;
			}
			JSONObject result = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(oi));
			StringBuilder builder = new StringBuilder();
			while(reader.ready()){
				String l = reader.readLine();
				if(l == null){
					break;
				}else{
					builder.append(l).append("\n");
				}
			}

			reader.close();
			result = new JSONObject(builder.toString().trim());
			return result;
		}

		private void load() throws IOException, JSONException {
			JSONObject root = readJson(orderFile);
			JSONArray entries = root.getJSONArray("order");
			for(int i = 0; i < entries.length(); i++){
				JSONObject jsonEntry = entries.getJSONObject(i);
				long index = jsonEntry.getLong("fileIndex");
				String url = jsonEntry.getString("url");
				CacheEntry entry = new CacheEntry(url, index);
				// Entries whose image file is gone are dropped, so the next save forgets them.
				if(owner.hasFile(entry)){
					order.push(entry);
					urlIndex.put(url, entry);
					// Keeps new indexes past every one on disk: loaded indexes 3 and 7 give
					// nextIndex 8.
					nextIndex = Math.max(nextIndex, index + 1);
					// Counts the file toward currentSize; going over maxSize here already evicts
					// the oldest loaded entries.
					owner.updateAllocation(true, entry);
				}
			}
		}

		/**
		 * Writes the whole queue, oldest first, as an "order" array of url/fileIndex objects, the
		 * shape load reads back.
		 */
		private void save() throws IOException, JSONException {
			JSONObject root = new JSONObject();
			JSONArray entries = new JSONArray();
			for(CacheEntry entry : order.snapshot()){
				JSONObject jsonEntry = new JSONObject();
				jsonEntry.put("url", entry.getUrl());
				jsonEntry.put("fileIndex", entry.getFileIndex());
				entries.put(jsonEntry);
			}
			root.put("order", entries);
			PrintWriter writer = new PrintWriter(orderFile);
			writer.println(root.toString());
			writer.close();
		}

		/**
		 * Takes the least recently used entry; callers check isEmpty first because removing from
		 * an empty queue throws. Deleting the file is left to the caller.
		 */
		public synchronized CacheEntry evictOldest() throws IOException, JSONException {
			CacheEntry e = order.removeHead();
			urlIndex.remove(e.getUrl());
			save();
			return e;
		}

		/**
		 * Reserves the next index before any file is written, so a failed write leaves an entry
		 * the caller must remove.
		 */
		public synchronized CacheEntry createEntry(String url) throws IOException, JSONException {
			long index = nextIndex;
			nextIndex++;

			CacheEntry e = new CacheEntry(url, index);
			order.push(e);
			urlIndex.put(url, e);
			save();
			return e;
		}

		public synchronized void removeEntry(CacheEntry entry) throws IOException, JSONException {
			order.remove(entry);
			urlIndex.remove(entry.getUrl());
			save();
		}

		public synchronized boolean isEmpty() {
			return order.isEmpty();
		}

		public synchronized boolean containsUrl(String url) {
			return urlIndex.containsKey(url);
		}

		/**
		 * Marks a hit by moving the entry to the most recent end; unknown URLs return null without
		 * rewriting the file.
		 */
		public synchronized CacheEntry touch(String url) throws JSONException, IOException {
			if(containsUrl(url)) {
				CacheEntry entry = urlIndex.get(url);
				order.touch(entry);
				save();
				return entry;
			}

			return null;
		}

		/**
		 * Checks for consistency with actual files. This call is potentially slow, as it checks
		 * the file of every cached entry, but should fix any discrepancy present in the cache
		 */
		public synchronized void prune() throws IOException, JSONException {
			// Size is rebuilt from the files still present; iterating a snapshot lets entries be
			// removed from the live queue during the loop.
			owner.currentSize = 0;
			for(CacheEntry entry : order.snapshot()){
				if(owner.hasFile(entry)){
					//this will update the allocated size as well
					owner.updateAllocation(true, entry);
				}else{
					urlIndex.remove(entry.getUrl());
					order.remove(entry);
				}
			}
			save();
		}

	}

	private File externalCacheDir;
	/**
	 * Null when the folder can't be created or the index fails to load; get, put and contains then
	 * return null or false.
	 */
	private File imageDir;
	private long maxSize;
	/**
	 * Bytes of cached files as counted by updateAllocation.
	 */
	private long currentSize;
	private FileOrderIndex order;

	public FileImageCache(Context context, long maxBytes) {
		this.maxSize = maxBytes;
		this.currentSize = 0;
		this.externalCacheDir = context.getExternalCacheDir();
		if (externalCacheDir != null && externalCacheDir.exists()) {
			this.imageDir = new File(externalCacheDir, "/ibm-mce-android-sdk/cache/images");
			if (!imageDir.exists()) {
				if (!imageDir.mkdirs()) {
					Logger.logWarn("MediaManager.ImageCacheFile", "Failed to create file cache folder " + imageDir);
					imageDir = null;
				}
			}

			if (imageDir != null) {
				Logger.logDebug("MediaManager.ImageCacheFile", "File cache initiated with folder " + imageDir);
				try {
					order = new FileOrderIndex(this, new File(imageDir, "/order.json"));
				} catch (Exception e) {
					Logger.logDebug("MediaManager.ImageCacheFile", "Failed to initiate file cahe", e);
					imageDir = null;
				}
			}
		}
	}

	/**
	 * Each entry's file is named by its index alone, e.g. index 5 gives imageDir/5.
	 */
	private File fileFor(long index) {
		return new File(imageDir, "/" + index);
	}

	/**
	 * Integer division truncates to whole megabytes, so 1.5MB shows as 1MB.
	 */
	private String describeUsage() {
		return "[" + (currentSize / (1024L * 1024L)) + "MB / " + (maxSize / (1024L * 1024L)) + "MB]";
	}

	@Override
	public Bitmap get(String url) {
		Bitmap result = null;
		if (imageDir != null && imageDir.exists()) {
			try {
				// touch both finds the entry and marks it most recently used, saving the order.
				CacheEntry e = order.touch(url);
				if (e == null) {
					//url is not in the cache
					Logger.logDebug("MediaManager.ImageCacheFile", "Can't get image " + url + " from file cache. Not found in cache");
				} else if (!fileFor(e.getFileIndex()).exists()) {
					//the file is missing, somehow the cache is out of sync, try to fix it
					Logger.logWarn("MediaManager.ImageCacheFile", "Can't get image " + url + " from file cache. File is missing. Revalidating cache");
					// Drops every entry whose file is gone; this call still returns null.
					order.prune();
				} else {
					File file = fileFor(e.getFileIndex());
					try {
						FileInputStream cacheIn = new FileInputStream(file);
						result = BitmapFactory.decodeStream(cacheIn);
						cacheIn.close();
						if (result == null) {
							throw new IOException("Unreadable image file " + file);
						}
						Logger.logDebug("MediaManager.ImageCacheFile", "Gor image " + url + " from file cache.");
					} catch (IOException e1) {
						//the image file can't be read, remove it at once
						Logger.logError("MediaManager.ImageCacheFile", "Failed to image file for " + url + " from " + file);
						// The unreadable file leaves disk and index, then the rethrow reaches the
						// outer catch so null is returned.
						file.delete();
						order.removeEntry(e);
						throw e1;
					}
				}
			} catch (Exception e) {
				Logger.logError("MediaManager.ImageCacheFile", "Failed to load " + url + " image from file cache");
			}
		} else {
			Logger.logWarn("MediaManager.ImageCacheFile", "Can't get image " + url + " from file cache. cache folder does not exist");
		}
		return result;
	}

	/**
	 * Register allocation or deallocation of an existing cached file
	 * Makes sure the maxSize is never exceeded
	 */
	void updateAllocation(boolean allocate, CacheEntry entry) throws IOException, JSONException {
		// A missing file changes nothing; otherwise the file's current length is added or
		// subtracted.
		File file = fileFor(entry.getFileIndex());
		if (file.exists()) {
			long newSize = file.length();
			if (allocate) {
				Logger.logDebug("MediaManager.ImageCacheFile", "Allocating " + (newSize / (1024L * 1024L)) + "MB. Status: " + describeUsage());
				currentSize += newSize;
				// Evicts oldest entries until the total fits: with maxSize 10MB and 9MB used,
				// adding 3MB gives 12MB, and evicting a 2MB oldest file brings it to 10MB and
				// stops. Evicted entries whose file is already gone free nothing.
				while (currentSize > maxSize && !order.isEmpty()) {
					File tmp = fileFor(order.evictOldest().getFileIndex());
					if (tmp.exists()) {
						currentSize -= tmp.length();
						tmp.delete();
					}
				}
			} else {
				Logger.logDebug("MediaManager.ImageCacheFile", "Deallocating " + (newSize / (1024L * 1024L)) + "MB. Status: " + describeUsage());
				currentSize -= newSize;
			}
			Logger.logDebug("MediaManager.ImageCacheFile", "Allocation status after: " + describeUsage());
		}
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	/**
	 * Checks only that the file exists, not that it decodes.
	 */
	boolean hasFile(CacheEntry entry) {
		return fileFor(entry.getFileIndex()).exists();
	}

	@Override
	public boolean put(String url, Bitmap image) {
		boolean ok = false;
		if (imageDir != null && imageDir.exists()) {
			if (image == null) {
				//not gonna store null
				Logger.logWarn("MediaManager.ImageCacheFile", "Can't store image " + url + " to file cache. Image is null");
			} else {
				Logger.logDebug("MediaManager.ImageCacheFile", "Trying to store image in file cache: " + url);
				// An already indexed URL is not rewritten, and put returns false.
				if (!contains(url)) {
					try {
						CacheEntry entry = order.createEntry(url);
						File file = fileFor(entry.getFileIndex());
						try {
							FileOutputStream out = new FileOutputStream(file);
							boolean written;
							try {
								// PNG is lossless, so the quality argument 100 is ignored.
								written = image.compress(Bitmap.CompressFormat.PNG, 100, out);
							} finally {
								out.close();
							}
							if (!written) {
								throw new IOException("Failed to write image file " + file);
							}
							updateAllocation(true, entry);
							// The allocation may evict the new entry itself if it alone exceeds maxSize.
							ok = order.containsUrl(url);
						} catch (Exception e) {
							// Undoes the reserved entry so the index does not point at a partial
							// or missing file.
							file.delete();
							order.removeEntry(entry);
							throw e;
						}
					} catch (Exception e) {
						Logger.logDebug("MediaManager.ImageCacheFile", "Failed to store " + url + " image on file cache", e);
					}
				} else {
					//already cached, easy.
					Logger.logDebug("MediaManager.ImageCacheFile", "Not storing " + url + " image in file cache. Already stored");
				}
			}
		} else {
			Logger.logWarn("MediaManager.ImageCacheFile", "Can't store image " + url + " to file cache. Cache folder does not exist");
		}
		return ok;
	}

	@Override
	public boolean contains(String url) {
		if (imageDir != null && imageDir.exists()) {
			// Answers from the index only; the file itself is not checked.
			return order.containsUrl(url);
		} else {
			Logger.logWarn("MediaManager.ImageCacheFile", "Can't find image " + url + " in file cache. Cache folder does not exist");
		}
		return false;
	}
}
