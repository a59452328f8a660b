/*
 * Adapts the sign-in handler's intent callback to a router. Any intent the handler produces is
 * passed straight to the listener the router holds when onIntent runs.
 */
package com.ixvoza.android.ui.splash;

import android.content.Intent;

import com.ixvoza.android.components.networkerror.SignInHandler;

final class SplashIntentForwarder implements SignInHandler.IntentCallback {

    /* variables */

    private final SplashIntentRouter router;

    /* constructor */

    private SplashIntentForwarder(final SplashIntentRouter router) {
        this.router = router;
    }

    /* FACTORY METHODS */

    public static SignInHandler.IntentCallback create(final SplashIntentRouter router) {
        return new SplashIntentForwarder(router);
    }

    @Override
    public void onIntent(final Intent intent) {
        router.listener.onIntentReady(intent);
    }
}
