/*
 * Reveal-animation callback that switches the activity to its content: when the circular reveal
 * finishes, showContent runs and starts the screen load.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.ui.animation.Callback;

final class ContentRevealListener implements Callback {

    private final ScreenActivity activity;

    private ContentRevealListener(final ScreenActivity activity) {
        this.activity = activity;
    }

    public static Callback create(final ScreenActivity activity) {
        return new ContentRevealListener(activity);
    }

    @Override
    public void onComplete() {
        activity.showContent();
    }
}
