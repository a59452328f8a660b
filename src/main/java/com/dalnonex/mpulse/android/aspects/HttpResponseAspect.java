/*
 * Moves a request's beacon from the HttpResponse key, used when HttpClientAspect handed it over,
 * to the HttpEntity returned by getEntity(). This is the object that HttpEntityAspect pairs with
 * the body stream. The advice lets getEntity() run first and then asks MPInterceptDelegate to
 * switch the key. One instance is created when the class loads, and aspectOf() reports any failure
 * in creating it.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.MPLog;

import org.apache.http.HttpEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unused")
public class HttpResponseAspect {
	public static String ajc$inlineAccessFieldGet$com_dalnonex_mpulse_android_aspects_HttpResponseAspect$com_dalnonex_mpulse_android_aspects_HttpResponseAspect$LOG_TAG() {
		return HttpResponseAspect.LOG_TAG;
	}

	public static void ajc$inlineAccessFieldSet$com_dalnonex_mpulse_android_aspects_HttpResponseAspect$com_dalnonex_mpulse_android_aspects_HttpResponseAspect$LOG_TAG(String aLOG_TAG) {
		HttpResponseAspect.LOG_TAG = aLOG_TAG;
	}

	/**
	 * Not final, so the accessor pair above can replace it.
	 */
	private static String LOG_TAG = "HttpResponseAspect";

	public static HttpResponseAspect ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is stored for aspectOf() to report instead of breaking class loading.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

    public HttpResponseAspect() {
        super();
    }

	private static void ajc$postClinit() {
		HttpResponseAspect.ajc$perSingletonInstance = new HttpResponseAspect();
	}

	public static HttpResponseAspect aspectOf() {
		if (HttpResponseAspect.ajc$perSingletonInstance == null) throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_HttpResponseAspect", ajc$initFailureCause);
		return HttpResponseAspect.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return HttpResponseAspect.ajc$perSingletonInstance != null;
	}

	/** Pointcut: HttpResponse.getEntity(). */
	void getEntityPointcut() {
	}

	/** Continues with the intercepted call. */
	static HttpEntity aroundProceed(AroundClosure ajc$aroundClosure) throws Throwable {
		// Resumes the intercepted getEntity() and casts its result to HttpEntity.
		return (HttpEntity) ajc$aroundClosure.run(new Object[0]);
	}

	/** Advice: re-keys the beacon from the response to its entity. */
	public HttpEntity ajc$around$com_dalnonex_mpulse_android_aspects_HttpResponseAspect$1$b8ab9f64(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
		try {
			MPLog.debug(LOG_TAG, "HttpResponse_getEntity() - around() : target: " + thisJoinPoint.getTarget().toString());

			// This must run before the key switch, because the entity that becomes the new key
			// only exists once getEntity() returns.
			HttpEntity result = aroundProceed(ajc$aroundClosure);

			// The old key is the response that getEntity() was called on. The result is passed as
			// it is, even when it is null.
			MPInterceptDelegate.sharedInstance().switchKeyForBeacon(thisJoinPoint.getTarget(), result);

			return result;
		} catch (Throwable undeclared) {
			// Exceptions thrown by getEntity() or by the key switch reach the caller unchanged.
			throw rethrow(undeclared);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any throwable leave this method undeclared. The method never
		// returns a value.
		throw (T) thrown;
	}
}
