/*
 * Times connections opened through OkHttpClient.open(URL) with network request beacons kept by
 * MPInterceptDelegate. The around advice registers a beacon under the URL and opens the connection
 * with that same URL. It then re-keys the beacon to the returned HttpURLConnection and has the
 * delegate process the beacon against that connection. If open throws, the after-throwing advice
 * looks the beacon up by the URL from the call's arguments and records the error. One instance is
 * created when the class loads and is reached through aspectOf().
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unused")
public class OKHttpAspect {
	public static String ajc$inlineAccessFieldGet$com_dalnonex_mpulse_android_aspects_OKHttpAspect$com_dalnonex_mpulse_android_aspects_OKHttpAspect$LOG_TAG() {
		return OKHttpAspect.LOG_TAG;
	}

	public static void ajc$inlineAccessFieldSet$com_dalnonex_mpulse_android_aspects_OKHttpAspect$com_dalnonex_mpulse_android_aspects_OKHttpAspect$LOG_TAG(String aLOG_TAG) {
		OKHttpAspect.LOG_TAG = aLOG_TAG;
	}

	/**
	 * Not final, so the accessor pair above can replace it.
	 */
	private static String LOG_TAG = "OKHttpAspect";

	public static OKHttpAspect ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is stored for aspectOf() to report instead of breaking class loading.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public OKHttpAspect() {
		super();
	}

	private static void ajc$postClinit() {
		OKHttpAspect.ajc$perSingletonInstance = new OKHttpAspect();
	}

	public static OKHttpAspect aspectOf() {
		if (OKHttpAspect.ajc$perSingletonInstance == null) throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_OKHttpAspect", ajc$initFailureCause);
		return OKHttpAspect.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return OKHttpAspect.ajc$perSingletonInstance != null;
	}

	/** Pointcut: OkHttpClient.open(URL). */
	void openPointcut(URL url) {
	}

	/** Continues with the intercepted call. */
	static HttpURLConnection aroundProceed(URL url, AroundClosure ajc$aroundClosure) throws Throwable {
		// The URL is passed back in so the intercepted open runs with the same URL the beacon was
		// keyed by.
		return (HttpURLConnection) ajc$aroundClosure.run(new Object[]{url});
	}

	/** Advice: runs around OkHttpClient.open(URL) and records a network request beacon. */
	public HttpURLConnection ajc$around$com_dalnonex_mpulse_android_aspects_OKHttpAspect$1$f01a5e08(URL url, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
		try {
			MPLog.debug(LOG_TAG, "OkHttpClient_open - around() : " + thisJoinPoint.getTarget().getClass() + " - target: " + url.toExternalForm());
	        MPApiNetworkRequestBeacon networkRequestBeacon = new MPApiNetworkRequestBeacon(url);
			// The beacon is registered before the connection opens, so the after-throwing advice
			// can still find it by URL if open throws.
			MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, networkRequestBeacon);
			
			HttpURLConnection connection = aroundProceed(url, ajc$aroundClosure);

			// After a successful open, the connection replaces the URL as the beacon's key.
			MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(url, connection);
			// The beacon object made above is also passed directly, so processing does not depend
			// on a lookup by key.
			MPInterceptDelegate.sharedInstance().processBeacon(networkRequestBeacon, connection);
			return connection;
		} catch (Throwable undeclared) {
			// Exceptions from open or from the delegate reach the caller unchanged.
			throw rethrow(undeclared);
		}
	}

	/** Advice: records the network error when OkHttpClient.open(URL) throws. */
	public void ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_OKHttpAspect$2$5cc0478c(Exception ex, JoinPoint thisJoinPoint) {
		// The URL is read from the call's arguments because it is the key the around advice
		// registered the beacon under.
		URL url = MPInterceptDelegate.getUrlFromOkHttpClientOpenArgs(thisJoinPoint.getArgs());

		MPApiNetworkRequestBeacon networkRequestBeacon = MPInterceptDelegate.sharedInstance().obtainBeacon(url);
		if (networkRequestBeacon != null) {
			// The error type comes from the cause's message. With no cause, an empty string is
			// passed. The code is stored as a short beside the exception's own message.
			MPNetworkErrorType errorType = MPNetworkErrorType.getNetworkExceptionForCause(ex.getCause() != null ? ex.getCause().getMessage() : "");
			networkRequestBeacon.setNetworkError((short) errorType.getErrorCode(), ex.getMessage());
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any throwable leave this method undeclared. Its RuntimeException
		// return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
