/*
 * TEMPORARY, for this branch to build alone: the members that the woven call sites of the MCE
 * SDK's HttpHelper call of an mPulse class that the mPulse work (issue 5) writes. Compiled only
 * while src/main/java/com/dalnonex/mpulse/android/MPContext.java is missing (profile
 * pending-mpulse in pom.xml); drop pending-merge/mpulse when that work is merged. No beacons here.
 * (Kept out of com/dalnonex/ folders, which the compiler excludes until that work lands.)
 */
package com.dalnonex.mpulse.android.intercept;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;

import java.net.URLConnection;

public class MPInterceptDelegate {
    private static final MPInterceptDelegate INSTANCE = new MPInterceptDelegate();

    public static MPInterceptDelegate sharedInstance() {
        return INSTANCE;
    }

    public void addUnfinishedBeacon(Object key, MPApiNetworkRequestBeacon beacon) {
    }

    public void switchKeyForUnfinishedBeacon(Object originalKey, Object newKey) {
    }

    public MPApiNetworkRequestBeacon obtainBeacon(Object connection) {
        return null;
    }

    public void removeUnfinishedBeacon(Object key) {
    }

    public void processBeacon(MPApiNetworkRequestBeacon beacon, URLConnection connection) {
    }
}
