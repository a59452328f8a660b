/*
 * Wraps the InputStream returned by HttpEntity.getContent() in an MPInterceptInputStream. The
 * wrapper also receives the entity, which is the object HttpResponseAspect re-keys the request's
 * beacon to, so reading the body can be linked back to that request. One instance is created when
 * the class loads and is reached through aspectOf(). aspectOf() reports any stored creation
 * failure.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unused")
public class HttpEntityAspect {
	public static String ajc$inlineAccessFieldGet$com_dalnonex_mpulse_android_aspects_HttpEntityAspect$com_dalnonex_mpulse_android_aspects_HttpEntityAspect$LOG_TAG() {
		return LOG_TAG;
	}

	public static void ajc$inlineAccessFieldSet$com_dalnonex_mpulse_android_aspects_HttpEntityAspect$com_dalnonex_mpulse_android_aspects_HttpEntityAspect$LOG_TAG(String aLOG_TAG) {
		LOG_TAG = aLOG_TAG;
	}

	/**
	 * Not final, so the accessor pair above can replace it.
	 */
	private static String LOG_TAG = "HTTPEntityAspect";

	public static HttpEntityAspect ajc$perSingletonInstance;

	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is stored for aspectOf() to report instead of breaking class loading.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public HttpEntityAspect() {
		super();
	}

	private static void ajc$postClinit() {
		HttpEntityAspect.ajc$perSingletonInstance = new HttpEntityAspect();
	}

	public static HttpEntityAspect aspectOf() {
		if (HttpEntityAspect.ajc$perSingletonInstance == null) throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_HttpEntityAspect", ajc$initFailureCause);
		return HttpEntityAspect.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return HttpEntityAspect.ajc$perSingletonInstance != null;
	}

	/** Pointcut: HttpEntity.getContent(). */
	void getContentPointcut() {
	}

	/** Continues with the intercepted call. */
	static InputStream aroundProceed(AroundClosure ajc$aroundClosure) throws Throwable {
		// Resumes the intercepted getContent() and casts its result to InputStream.
		return (InputStream) ajc$aroundClosure.run(new Object[0]);
	}

	/** Advice: wraps the entity's content stream in an intercepting stream. */
	public InputStream ajc$around$com_dalnonex_mpulse_android_aspects_HttpEntityAspect$1$b91a1998(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
		try {
			MPLog.debug(LOG_TAG, "HttpEntity_getContent() - around() : target: " + thisJoinPoint.getTarget().toString());

			// The entity is the object getContent() was called on. It is kept so the wrapping
			// stream can be paired with it.
			HttpEntity entity = (HttpEntity)thisJoinPoint.getTarget();
			InputStream inputStream = aroundProceed(ajc$aroundClosure);
			
			// The caller receives the wrapper in place of the stream getContent() produced. Each
			// call creates a new wrapper.
			return new MPInterceptInputStream(inputStream, entity);
		} catch (Throwable undeclared) {
			// Exceptions from getContent(), such as IOException, reach the caller unchanged
			// through rethrow.
			throw rethrow(undeclared);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked throwable leave this method undeclared. The method
		// never returns a value.
		throw (T) thrown;
	}
}
