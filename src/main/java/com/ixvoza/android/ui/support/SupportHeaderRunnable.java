/*
 * Runnable wrapping a SupportHeader that calls its setTextColor when run, so that update can be
 * posted to run later.
 */
package com.ixvoza.android.ui.support;

final class SupportHeaderRunnable implements Runnable {

    private final SupportHeader header;

    private SupportHeaderRunnable(SupportHeader header) {
        this.header = header;
    }

    public static Runnable create(SupportHeader header) {
        return new SupportHeaderRunnable(header);
    }

    @Override
    public void run() {
        header.setTextColor();
    }
}
