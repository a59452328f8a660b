/*
 * Times HttpClient.execute(..) calls with network request beacons that MPInterceptDelegate holds
 * under changing keys. The around advice registers a beacon under the request URL and lets the
 * call run. It then re-keys the beacon using the client and the response, and either records an
 * error status on it or hands it to the delegate keyed by the response. HttpResponseAspect later
 * moves it to the entity. If execute throws, the after-throwing advice finds the beacon again by
 * URL and records the failure.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unused")
public class HttpClientAspect {
	/**
	 * This getter and the setter below give read and write access to the private LOG_TAG from
	 * outside the class.
	 */
	public static String ajc$inlineAccessFieldGet$com_dalnonex_mpulse_android_aspects_HttpClientAspect$com_dalnonex_mpulse_android_aspects_HttpClientAspect$LOG_TAG() {
		return HttpClientAspect.LOG_TAG;
	}

	public static void ajc$inlineAccessFieldSet$com_dalnonex_mpulse_android_aspects_HttpClientAspect$com_dalnonex_mpulse_android_aspects_HttpClientAspect$LOG_TAG(String aLOG_TAG) {
		HttpClientAspect.LOG_TAG = aLOG_TAG;
	}

	/**
	 * Not final, so the setter above can replace it.
	 */
	private static String LOG_TAG = "HttpClientAspect";

	public static HttpClientAspect ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is stored for aspectOf() to report instead of breaking class loading.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public HttpClientAspect() {
		super();
	}

	private static void ajc$postClinit() {
		HttpClientAspect.ajc$perSingletonInstance = new HttpClientAspect();
	}

	public static HttpClientAspect aspectOf() {
		if (HttpClientAspect.ajc$perSingletonInstance == null) throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_HttpClientAspect", ajc$initFailureCause);
		return HttpClientAspect.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return HttpClientAspect.ajc$perSingletonInstance != null;
	}
	
	/** Pointcut: HttpClient.execute(..). */
	void executePointcut() {
	}

	/** Continues with the intercepted call. */
	static HttpResponse aroundProceed(AroundClosure ajc$aroundClosure) throws Throwable {
		// Resumes the intercepted execute(..) through the closure and casts its result to
		// HttpResponse.
		return (HttpResponse) ajc$aroundClosure.run(new Object[0]);
	}

	/** Advice: runs around HttpClient.execute(..) and records a network request beacon. */
	public HttpResponse ajc$around$com_dalnonex_mpulse_android_aspects_HttpClientAspect$1$8ebb508a(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
		try {
			// Stays null when the URL cannot be read, which is why the error branch checks it
			// before use.
			MPApiNetworkRequestBeacon networkRequestBeacon = null;
			HttpResponse result = null;

			MPLog.debug(LOG_TAG, "HttpClient_execute() - around() : target: " + thisJoinPoint.getTarget().toString());

			URL url = MPInterceptDelegate.getUrlFromHttpClientExecuteArgs(thisJoinPoint.getArgs());
			// With no URL, no beacon is registered, but the request still goes ahead.
			if (url != null) {
				MPLog.debug(LOG_TAG, "HttpClient_execute() - around() : URL - " + url.toExternalForm());
				networkRequestBeacon = new MPApiNetworkRequestBeacon(url);
				MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, networkRequestBeacon);
			} else {
				MPLog.debug(LOG_TAG, "Unable to read URL value from HttpClient instance.");
			}

			// The beacon was registered under the URL before this call, so if execute throws, the
			// after-throwing advice can find it through obtainBeacon with the same URL.
			result = aroundProceed(ajc$aroundClosure);

			MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon((HttpClient) thisJoinPoint.getTarget(), result);

			int responseCode = MPInterceptDelegate.getResponseCode(result);
			// For example, a 404 is stored on the beacon as the short 404 with the response's
			// reason phrase. A non-error response instead passes the beacon to the delegate keyed
			// by the response.
			if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(responseCode)) {
				String reasonPhrase = MPInterceptDelegate.getNetworkErrorReasonPhrase(result);
				if (networkRequestBeacon != null) {
					networkRequestBeacon.setNetworkError((short) responseCode, reasonPhrase);
				}
			} else {
				MPInterceptDelegate.sharedInstance().addBeacon(result, networkRequestBeacon);
			}

			return result;
		} catch (Throwable undeclared) {
			// Any throwable from the call or the delegate reaches the caller unchanged, even
			// though this method declares no checked exceptions.
			throw rethrow(undeclared);
		}
	}

	/** Advice: records the network error when HttpClient.execute(..) throws. */
	public void ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_HttpClientAspect$2$542dda27(Exception ex, JoinPoint thisJoinPoint) {
		MPLog.debug(LOG_TAG, "HttpClient_execute() failed on " + thisJoinPoint.getTarget().toString() + ", throwing exception: " + ex + ", cause: " + ex.getCause());
		// The URL is read from the arguments again because it is the key the around advice used.
		// obtainBeacon finds nothing when that advice could not register one.
		URL url = MPInterceptDelegate.getUrlFromHttpClientExecuteArgs(thisJoinPoint.getArgs());

		MPApiNetworkRequestBeacon networkRequestBeacon = MPInterceptDelegate.sharedInstance().obtainBeacon(url);
		if (networkRequestBeacon != null) {
			// The error type comes from the cause's message. When there is no cause, an empty
			// string is passed.
			MPNetworkErrorType errorType = MPNetworkErrorType.getNetworkExceptionForCause(ex.getCause() != null ? ex.getCause().getMessage() : "");
			networkRequestBeacon.setNetworkError((short) errorType.getErrorCode(), ex.getMessage());
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any throwable, checked or not, leave undeclared. The method
		// never returns, and its RuntimeException return type lets callers write throw rethrow(e)
		// with no return after it.
		throw (T) thrown;
	}
}
