/*
 * Adapts an animation completion Callback so it reveals the portal activity's content when the
 * animation ends.
 */
package com.ixvoza.android.ui.web;

import com.ixvoza.android.ui.animation.Callback;

/**
 * Forwards the callback to {@link PortalWebActivity#revealContent()}.
 */
final class PortalRefreshListener implements Callback {

    private final PortalWebActivity portalActivity;

    private PortalRefreshListener(PortalWebActivity portalActivity) {
        this.portalActivity = portalActivity;
    }

    /**
     * Each call makes a new listener that holds the given activity until it is dropped.
     */
    public static Callback create(PortalWebActivity portalActivity) {
        return new PortalRefreshListener(portalActivity);
    }

    @Override
    public void onComplete() {
        portalActivity.revealContent();
    }

}
