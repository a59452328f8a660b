/*
 * Wraps a view in a Runnable that makes it INVISIBLE when run; the radio group uses it as an
 * animation end action, so an icon is hidden only after it has shrunk.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import android.view.View;

final class HideViewRunnable implements Runnable {

    private final View view;

    private HideViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable hideViewRunnable(View view) {
        return new HideViewRunnable(view);
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
