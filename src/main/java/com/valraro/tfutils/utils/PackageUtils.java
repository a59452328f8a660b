package com.valraro.tfutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {

    /**
     * Checks if a certain package is available and enabled on the
     * device.
     *
     * @param pContext     The application context.
     * @param pPackageName The name of the package to check.
     */
    public static boolean isPackageEnabled(final Context pContext, final String pPackageName) {
        // Returns false when the package is not installed. Otherwise it returns the app's enabled
        // flag, so an installed but disabled app also yields false.
        final PackageManager packageManager = pContext.getPackageManager();
        boolean packageEnabled;
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(pPackageName, PackageManager.GET_ACTIVITIES);
            packageEnabled = packageInfo.applicationInfo.enabled;
        }
        catch (final PackageManager.NameNotFoundException e) {
            packageEnabled = false;
        }
        return packageEnabled;
    }

}
