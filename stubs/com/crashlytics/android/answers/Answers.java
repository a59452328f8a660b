/*
 * Stand-in for Answers (not served): events go to the Android log instead of the Answers service.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.name + " " + event.attributes);
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "login " + event.attributes);
    }
}
