/*
 * TEMPORARY, for this branch to build alone: the members that the woven call sites of the MCE
 * SDK's HttpHelper call of an mPulse class that the mPulse work (issue 5) writes. Compiled only
 * while src/main/java/com/dalnonex/mpulse/android/MPContext.java is missing (profile
 * pending-mpulse in pom.xml); drop pending-merge/mpulse when that work is merged. No beacons here.
 * (Kept out of com/dalnonex/ folders, which the compiler excludes until that work lands.)
 */
package com.dalnonex.mpulse.android.beacons;

import java.net.URL;

public class MPApiNetworkRequestBeacon {

    public MPApiNetworkRequestBeacon(URL url) {
    }
}
