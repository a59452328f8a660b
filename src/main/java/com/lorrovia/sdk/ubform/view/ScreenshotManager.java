package com.lorrovia.sdk.ubform.view;

import android.graphics.Bitmap;

/**
 * Holds the screenshot attached to the form being filled in: one a form.
 */
public final class ScreenshotManager {

    private static final ScreenshotManager INSTANCE = new ScreenshotManager();

    private Bitmap screenshot;

    private ScreenshotManager() {
    }

    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    public boolean hasScreenshot() {
        return screenshot != null;
    }

    /**
     * The screenshot, for the screenshot field at this index of its page.
     */
    public Bitmap getScreenshot(int index) {
        return screenshot;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    public void deleteScreenshot() {
        screenshot = null;
    }
}
