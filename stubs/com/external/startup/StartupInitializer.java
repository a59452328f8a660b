/*
 * Stand-in for com.external.startup.StartupInitializer, an outside start-up library that can't be
 * had: App calls init once at start; there is nothing of it to start here.
 */
package com.external.startup;

import android.content.Context;

public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Context context) {
    }
}
