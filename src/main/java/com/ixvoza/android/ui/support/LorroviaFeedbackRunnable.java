/*
 * Runnable that holds a LorroviaFeedbackActivity and a string fixed at creation. When run, it
 * passes that string to the activity's setText, so the call can be posted to run later.
 */
package com.ixvoza.android.ui.support;

final class LorroviaFeedbackRunnable implements Runnable {

    private final LorroviaFeedbackActivity activity;
    private final String text;

    private LorroviaFeedbackRunnable(LorroviaFeedbackActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(LorroviaFeedbackActivity activity, String text) {
        return new LorroviaFeedbackRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.setText(text);
    }
}
