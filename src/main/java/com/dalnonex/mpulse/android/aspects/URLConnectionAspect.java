/*
 * Each around method ties a URLConnection call to a beacon from MPInterceptDelegate. It looks up
 * the target connection's beacon first, then runs the real call through the AroundClosure. If a
 * beacon exists, it then hands the beacon to processBeacon. The stream method differs: for a
 * non-null stream it only takes the beacon off the unfinished set and wraps the stream in
 * MPInterceptInputStream. connect only obtains the beacon and never processes it. Anything thrown
 * inside a method, including by the real call, reaches the caller unchanged through rethrow, and a
 * static initializer creates the single INSTANCE that aspectOf returns.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Intercepts URLConnection stream access, {@code connect()} and the int, long, String and header field getters,
 * tracking a network request beacon for each connection.
 */
public class URLConnectionAspect {

    /**
     * getLogTag and setLogTag read and replace this value, while the advice methods log under
     * their own literal tag.
     */
    private static String LOG_TAG = "URLConnectionAspect";

    /* POINTCUTS */

    void pointcutUrlConnectionStreams ( ) {
    }

    void pointcutUrlConnectionConnect ( ) {
    }

    void pointcutIntGetters() {
    }

    void pointcutLongGetters() {
    }

    void pointcutStringGetters() {
    }

    void pointcutGetHeaderFields() {
    }

    /* ADVICE */

    public InputStream aroundGetInputStream ( AroundClosure thisJoinPoint, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint1 )
    {
        try {
            // getTarget gives the connection the intercepted call was made on; a non-URLConnection
            // target would raise ClassCastException, which is rethrown to the caller.
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            // The lookup happens before the real call so the beacon belongs to this connection
            // whatever the call returns; it may be null, and each later beacon step checks for
            // that.
            MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);

            MPLog.debug("URLConnectionAspect", "URLConnection Stream accessed: " + thisJoinPointStaticPart.getSignature().getName());
            InputStream returnValue = proceedGetInputStream(thisJoinPoint);

            if (beacon != null) {

                // A null stream leaves nothing to read, so the else branch processes the beacon at
                // once instead of deferring it to the wrapper.
                if (returnValue != null) {

                    // Remove the beacon from the waiting queue, but don't send it yet
                    // We'll send it once we finish reading the stream
                    MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(connectionObject);

                    // Create a wrapped InputStream and return that
                    returnValue = new MPInterceptInputStream(returnValue, beacon);
                } else {

                    // Process the metrics we have
                    MPInterceptDelegate.sharedInstance().processBeacon(beacon, connectionObject);
                }
            }

            return returnValue;
        } catch (Throwable e) {
            // rethrow never returns normally, so this throw only satisfies Java's flow rules;
            // checked exceptions from the real call pass through undeclared.
            throw rethrow(e);
        }
    }

    public void aroundConnect ( AroundClosure thisJoinPoint, JoinPoint thisJoinPoint1 )
    {
        try {
            MPLog.debug("URLConnectionAspect", "URLConnection_connect() : call(void java.net.URLConnection.connect())");
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            // The returned beacon is ignored here; processing is left to the getter and stream
            // advice, which look up the same connection's beacon.
            MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);
            proceedConnect(thisJoinPoint);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public int aroundIntGetter ( AroundClosure thisJoinPoint, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint1 )
    {
        try {
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);

            MPLog.debug("URLConnectionAspect", "URLConnection int Getters: " + thisJoinPointStaticPart.getSignature().getName());
            // The value is returned untouched, so for a getResponseCode of 200 the caller still
            // gets 200 after the beacon is processed.
            int returnValue = proceedIntGetter(thisJoinPoint);

            if (beacon != null) {
                // This runs after the real getter returns, and again on every later getter call on
                // the same connection; what repeats do is up to processBeacon.
                MPInterceptDelegate.sharedInstance().processBeacon(beacon, connectionObject);
            }

            return returnValue;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public long aroundLongGetter ( AroundClosure thisJoinPoint, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint1 )
    {
        try {
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);

            MPLog.debug("URLConnectionAspect", "URLConnection Long Getters: " + thisJoinPointStaticPart.getSignature().getName());
            // This follows the same flow as aroundIntGetter, with proceedLongGetter unboxing the
            // result through Conversions.longValue.
            long returnValue = proceedLongGetter(thisJoinPoint);

            if (beacon != null) {
                MPInterceptDelegate.sharedInstance().processBeacon(beacon, connectionObject);
            }

            return returnValue;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String aroundStringGetter ( AroundClosure thisJoinPoint, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint1 )
    {
        try {
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);

            MPLog.debug("URLConnectionAspect", "URLConnection String Getters: " + thisJoinPointStaticPart.getSignature().getName());
            // A null result, such as getHeaderField for an absent header, is passed through
            // unchanged and the beacon is still processed.
            String returnValue = proceedStringGetter(thisJoinPoint);

            if (beacon != null) {
                MPInterceptDelegate.sharedInstance().processBeacon(beacon, connectionObject);
            }

            return returnValue;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Map<String, List<String>> aroundGetHeaderFields ( AroundClosure thisJoinPoint, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint1 )
    {
        try {
            URLConnection connectionObject = (URLConnection) thisJoinPoint1.getTarget();
            MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(connectionObject);

            MPLog.debug("URLConnectionAspect", "URLConnection Map requested: " + thisJoinPointStaticPart.getSignature().getName());
            // The raw Map from proceedGetHeaderFields is assigned to the generic type without a
            // check.
            Map<String, List<String>> returnValue = proceedGetHeaderFields(thisJoinPoint);

            if (beacon != null) {
                MPInterceptDelegate.sharedInstance().processBeacon(beacon, connectionObject);
            }

            return returnValue;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /* PROCEED METHODS */

    static InputStream proceedGetInputStream ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        // Casting a null result yields null, which aroundGetInputStream uses to choose immediate
        // processing.
        return (InputStream) aspectJ_proceedingJoinPoint.run(new Object[0]);
    }

    static void proceedConnect ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        // Conversions.voidValue discards whatever the void call's closure returns.
        Conversions.voidValue(aspectJ_proceedingJoinPoint.run(new Object[0]));
    }

    static int proceedIntGetter ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        // Conversions.intValue unboxes the boxed result of the original getter.
        return Conversions.intValue(aspectJ_proceedingJoinPoint.run(new Object[0]));
    }

    static long proceedLongGetter ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        return Conversions.longValue(aspectJ_proceedingJoinPoint.run(new Object[0]));
    }

    static String proceedStringGetter ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        return (String) aspectJ_proceedingJoinPoint.run(new Object[0]);
    }

    static Map proceedGetHeaderFields ( final AroundClosure aspectJ_proceedingJoinPoint ) throws Throwable {
        return (Map) aspectJ_proceedingJoinPoint.run(new Object[0]);
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static void setLogTag(String logTag) {
        LOG_TAG = logTag;
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable at run time, so the cast never fails and the original throwable is
        // thrown as is; the RuntimeException return type is never produced.
        throw (T) thrown;
    }

    private static Throwable initFailureCause;
    public static URLConnectionAspect INSTANCE;

    static {
        try {
            // A failure here is stored instead of thrown, so the class still loads with INSTANCE
            // left null.
            initSingleton();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void initSingleton() {
        INSTANCE = new URLConnectionAspect();
    }

    public static URLConnectionAspect aspectOf() {
        if (INSTANCE == null) {
            // initFailureCause travels as the exception's cause, so a construction failure shows
            // up when the aspect is requested.
            throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_URLConnectionAspect", initFailureCause);
        } else {
            return INSTANCE;
        }
    }

    public static boolean hasAspect() {
        // This is true once the static initializer has created INSTANCE.
        return INSTANCE != null;
    }
}
