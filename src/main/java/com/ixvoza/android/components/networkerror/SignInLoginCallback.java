/*
 * IntentCallback that holds a handler and a context and, when given the login intent, has the
 * handler start it as an activity on that context; instances come only from the static create
 * method.
 */
package com.ixvoza.android.components.networkerror;

import android.content.Context;
import android.content.Intent;

final class SignInLoginCallback implements SignInHandler.IntentCallback {
    private final SignInHandler handler;
    private final Context context;

    private SignInLoginCallback(final SignInHandler handler, final Context context) {
        this.handler = handler;
        this.context = context;
    }

    public static SignInHandler.IntentCallback create(final SignInHandler handler, final Context context) {
        return new SignInLoginCallback(handler, context);
    }

    @Override
    public void onIntent(Intent intent) {
        handler.launch(context, intent);
    }
}
