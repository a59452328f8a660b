/*
 * TEMPORARY, for this branch to build alone: the members that the woven call sites of the MCE
 * SDK's HttpHelper call of an mPulse class that the mPulse work (issue 5) writes. Compiled only
 * while src/main/java/com/dalnonex/mpulse/android/MPContext.java is missing (profile
 * pending-mpulse in pom.xml); drop pending-merge/mpulse when that work is merged. No beacons here.
 * (Kept out of com/dalnonex/ folders, which the compiler excludes until that work lands.)
 */
package com.dalnonex.mpulse.android.aspects;

import org.aspectj.lang.JoinPoint;

public class URLAspect {
    private static final URLAspect INSTANCE = new URLAspect();

    public static URLAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLAspect$6$b136d910(Exception e, JoinPoint joinPoint) {
    }
}
