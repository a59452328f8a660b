/*
 * Measures requests made through java.net.URL's getContent, openStream and openConnection by
 * creating one beacon per call and keeping it in the shared MPInterceptDelegate, keyed on the URL
 * object. Each around advice registers the beacon as unfinished before proceeding, so that if the
 * call throws, the matching after-throwing advice finds it under the same URL, records an error
 * classified from the exception's cause and removes it. On success, getContent and openStream end
 * the beacon or wrap the stream with it, while openConnection moves it onto the returned
 * URLConnection. The pointcuts use call, so they match at calling code woven with this aspect.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class URLAspect {
    private static final String LOG_TAG = "URLAspect";

    /**
     * Holds no state; beacons live in MPInterceptDelegate, so a single shared instance serves all
     * woven call sites.
     */
    private static final URLAspect INSTANCE = new URLAspect();

    /** The singleton that the woven call sites hand their join points to. */
    public static URLAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("call(java.lang.Object java.net.URL.getContent())")
    void URL_getContent() {}

    @Around("URL_getContent()")
    public Object aroundGetContent(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {

        MPLog.debug(LOG_TAG,"URL_getContent() - around() : target: " + thisJoinPoint.getTarget().toString());

        // Built from the target URL and stored under it before proceeding, which is how
        // afterThrowingGetContent finds it if getContent throws.
        MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon((URL) thisJoinPoint.getTarget());

        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL) thisJoinPoint.getTarget(), beacon);

        Object obj = joinPoint.proceed();

        // After a successful call the beacon moves from the unfinished entries to addBeacon's
        // entries, still keyed on the URL.
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon((URL) thisJoinPoint.getTarget());
        MPInterceptDelegate.sharedInstance().addBeacon((URL) thisJoinPoint.getTarget(), beacon);

        // A stream result is wrapped with the URL rather than the beacon, and the beacon stays
        // stored under that URL via addBeacon.
        if (obj instanceof InputStream) {
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon((URL) thisJoinPoint.getTarget());
            obj = new MPInterceptInputStream((InputStream) obj, thisJoinPoint.getTarget());
        } else {
            if (obj instanceof String) {
                // getBytes() uses the platform default charset, so "é" counts 2 bytes under UTF-8
                // and 1 under ISO-8859-1.
                beacon.endRequestWithBytes(((String) obj).getBytes().length);
            } else if (obj == null) {
                MPLog.debug(LOG_TAG, "URL_getContent() - around() : returned Object is NULL");
            } else {
                MPLog.debug(LOG_TAG, "URL_getContent() - around() : Unknown object type received: " + obj.toString());
            }

            // Each non-stream result, null included, drops the beacon here, so only a stream
            // result leaves it stored under the URL.
            MPInterceptDelegate.sharedInstance().removeBeacon((URL) thisJoinPoint.getTarget());

        }

        return obj ;
    }

    @AfterThrowing(value = "call(java.lang.Object java.net.URL.getContent())", throwing = "e")
    public void afterThrowingGetContent(Exception e, JoinPoint joinPoint) {
        MPLog.debug(LOG_TAG,"URL_getContent() failed, throwing exception: " + e + ", cause: " + e.getCause());

        // Looks up the beacon stored before proceed under the target URL; the error code comes
        // from the cause's message, or from an empty string when there is no cause.
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(joinPoint.getTarget());
        beacon.setNetworkError((short) MPNetworkErrorType.getNetworkExceptionForCause((e.getCause() != null) ? e.getCause().getMessage() : "").getErrorCode(), e.getMessage());
        // Removing it afterwards means the URL no longer maps to this failed request's beacon.
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(joinPoint.getTarget());
    }

    @Pointcut("call(java.io.InputStream java.net.URL.openStream())")
    void URL_openStream() {}

    @Around("URL_openStream()")
    public InputStream aroundOpenStream(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"URL_openStream() - around() : target: " + thisJoinPoint.getTarget().toString());

        MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon((URL) thisJoinPoint.getTarget());

        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL) thisJoinPoint.getTarget(), beacon);

        InputStream stream = (InputStream) joinPoint.proceed();

        // Once the stream opens, the beacon leaves the delegate and is carried only by the wrapper
        // returned below.
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(thisJoinPoint.getTarget());

        return new MPInterceptInputStream(stream, beacon);
    }

    @AfterThrowing(value = "call(java.io.InputStream java.net.URL.openStream())", throwing = "e")
    public void afterThrowingOpenStream(Exception e, JoinPoint joinPoint) {
        MPLog.debug(LOG_TAG,"URL_openStream() failed, throwing exception: " + e + ", cause: " + e.getCause());
        // Same handling as afterThrowingGetContent, keyed on the URL registered by
        // aroundOpenStream.
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey((URL) joinPoint.getTarget());

        beacon.setNetworkError((short) MPNetworkErrorType.getNetworkExceptionForCause((e.getCause() != null) ? e.getCause().getMessage() : "").getErrorCode(), e.getMessage());
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon((URL) joinPoint.getTarget());
    }

    @Pointcut("call(java.net.URLConnection java.net.URL.openConnection())")
    void URL_openConnection() {}

    @Around("URL_openConnection()")
    public URLConnection aroundOpenConnection(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"URL_openConnection() - around() : target: " + thisJoinPoint.getTarget().toString());

        MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon((URL) thisJoinPoint.getTarget());

        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL) thisJoinPoint.getTarget(), beacon);

        // If proceed throws, the beacon is still stored under the URL, which is where
        // afterThrowingOpenConnection looks.
        URLConnection urlConnection = (URLConnection) joinPoint.proceed();

        // The beacon follows the connection from here on
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon((URL) thisJoinPoint.getTarget(), urlConnection);

        return urlConnection ;
    }

    @AfterThrowing(value = "call(java.net.URLConnection java.net.URL.openConnection())", throwing = "e")
    public void afterThrowingOpenConnection(Exception e, JoinPoint joinPoint) {
        MPLog.debug(LOG_TAG,"URL_openConnection() failed, throwing exception: " + e + ", cause: " + e.getCause());
        // Classifies the failure from the cause's message as the other handlers do, then removes
        // the beacon stored under the URL.
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(joinPoint.getTarget());

        beacon.setNetworkError((short) MPNetworkErrorType.getNetworkExceptionForCause((e.getCause() != null) ? e.getCause().getMessage() : "").getErrorCode(), e.getMessage());

        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon((URL) joinPoint.getTarget());

    }

    /** The woven form of {@link #afterThrowingOpenConnection}, as the call sites name it. */
    public void ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLAspect$6$b136d910(Exception e, JoinPoint joinPoint) {
        afterThrowingOpenConnection(e, joinPoint);
    }

}
