package com.lorrovia.sdk.ubform.session;

import com.lorrovia.sdk.ubform.view.ScreenshotManager;

import java.util.UUID;

/**
 * One filling-in of a form: its id, which its payload carries, and its screenshot.
 */
public final class FormSession {

    private static final FormSession INSTANCE = new FormSession();

    private String id = UUID.randomUUID().toString();

    private FormSession() {
    }

    public static FormSession getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /**
     * Starts a new session: a new id and no screenshot.
     */
    public void reset() {
        id = UUID.randomUUID().toString();
        ScreenshotManager.getInstance().deleteScreenshot();
    }
}
