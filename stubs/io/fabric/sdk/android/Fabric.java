/*
 * Stand-in for Fabric (the Fabric SDK is not served): with() starts nothing, as there is no Fabric
 * service here; the kits log on their own.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
