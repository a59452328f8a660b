/*
 * Tests the image caches and the loader without starting the SDK. The memory cache is sized to
 * hold exactly two test bitmaps, to check least-recently-used eviction and the refusal of an image
 * larger than the cache. A file cache entry written by one instance is read through a layered
 * cache whose first layer is memory, and the hit must be copied into that memory layer. The loader
 * test uses a local HTTP server that fails the first request and serves a PNG afterwards, and it
 * loads the same URL three times, one load at a time.
 */
package com.ibm.mce.sdk.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ibm.mce.sdk.api.MediaManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * A 10 by 10 ARGB_8888 bitmap uses four bytes per pixel, 400 bytes in all; the tests take its
     * size from the bitmap itself.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void memoryCacheEvictsTheLeastRecentlyUsedAndRefusesTooBigImages() {
        int size = bitmap().getAllocationByteCount();
        // The capacity fits exactly two bitmaps, so a third put must evict one.
        MemoryImageCache cache = new MemoryImageCache(2 * size);
        cache.put("a", bitmap());
        cache.put("b", bitmap());
        // Reading "a" makes "b" the least recently used, so putting "c" evicts "b".
        cache.get("a");
        cache.put("c", bitmap());

        assertTrue(cache.contains("a") && cache.contains("c"));
        assertFalse(cache.contains("b"));
        // The capacity is one byte smaller than a single bitmap, so put returns false instead of
        // evicting.
        assertFalse(new MemoryImageCache(size - 1).put("d", bitmap()));
    }

    @Test
    public void fileCacheKeepsImagesForTheNextStartAndLayersCopyHitsUp() {
        // Written through one instance; the layered cache below reads it back through a new
        // instance over the same storage.
        assertTrue(new FileImageCache(RuntimeEnvironment.getApplication(), 1024 * 1024).put("http://host/a.png", bitmap()));

        LayeredImageCache layers = new LayeredImageCache();
        MemoryImageCache memory = new MemoryImageCache(1024 * 1024);
        // The memory layer is added first, ahead of the file layer.
        layers.addCache(memory);
        layers.addCache(new FileImageCache(RuntimeEnvironment.getApplication(), 1024 * 1024));

        assertNotNull(layers.get("http://host/a.png", false));
        // The file-layer hit has been copied into the memory layer.
        assertTrue(memory.contains("http://host/a.png"));
    }

    @Test
    public void loaderDownloadsAnImageOnceAndTriesAFailedOneAgain() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 40 by 20 PNG in memory as the body that the server sends.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final AtomicInteger requests = new AtomicInteger();
        final List<String> outcomes = new CopyOnWriteArrayList<>();
        // Binds to loopback on port 0, so the system picks a free port, which is read back when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (requests.incrementAndGet() == 1) {
                // A length of -1 sends a 503 with no body, which the loader must report as a
                // failure.
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        MemoryImageCache memory = new MemoryImageCache(1024 * 1024);
        // The memory layer is added to the global MediaManager cache, so the third load can be
        // served from it.
        MediaManager.getImageCache().addCache(memory);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/offer.png";
        try {
            for (int i = 0; i < 3; i++) {
                // A new latch per pass makes each load finish before the next one starts, which
                // keeps the request count fixed.
                final CountDownLatch loaded = new CountDownLatch(1);
                MediaManager.loadImage(url, new Point(400, 800), new MediaManager.OnImageLoadTask() {
                    @Override
                    public void imageLoadFailed(String path) {
                        outcomes.add("failed");
                        loaded.countDown();
                    }

                    @Override
                    public void imageLoaded(String path, Bitmap bmp) {
                        outcomes.add("loaded");
                        loaded.countDown();
                    }
                });
                // Fails the test if no callback arrives within ten seconds.
                assertTrue(loaded.await(10, TimeUnit.SECONDS));
            }
        } finally {
            // Stops the server even when a load times out, so its port and thread are released.
            server.stop(0);
        }
        // the first load fails; the second reads the bounds and the image, the third comes from the cache
        assertEquals(Arrays.asList("failed", "loaded", "loaded"), outcomes);
        assertEquals(3, requests.get());
        assertNotNull(memory.get(url));
    }
}
