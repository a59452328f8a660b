/*
 * Passed in by handleSignInFailure; like the login callback, it starts the intent through
 * handler.launch on the stored context, so the two differ only in where they are created.
 */
package com.ixvoza.android.components.networkerror;

import android.content.Context;
import android.content.Intent;

final class SignInRetryCallback implements SignInHandler.IntentCallback {
    private final SignInHandler handler;
    private final Context context;

    private SignInRetryCallback(final SignInHandler handler, final Context context) {
        this.handler = handler;
        this.context = context;
    }

    public static SignInHandler.IntentCallback create(final SignInHandler handler, final Context context) {
        return new SignInRetryCallback(handler, context);
    }
    @Override
    public void onIntent(Intent intent) {
        handler.launch(context, intent);
    }
}
