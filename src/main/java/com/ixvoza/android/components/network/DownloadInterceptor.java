package com.ixvoza.android.components.network;

import com.dalnonex.mpulse.android.aspects.OkHttp3Aspect;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.MPLog;
import com.ixvoza.android.pojo.ProgressResponseBody;

import java.io.IOException;

import d.ac;
import d.ad;
import d.u;
import okio.BufferedSource;

/**
 * Wraps each response body in a ProgressResponseBody so the listener receives download progress.
 * Responses pass through unwrapped while no listener is set.
 */
public class DownloadInterceptor implements u
{

    /**
     * Read once per intercepted response. Setting or clearing it affects only later responses, not
     * bodies already wrapped.
     */
    private ProgressResponseBody.ProgressListener progressListener;

    public void setProgressListener(final ProgressResponseBody.ProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    public void clearProgressListener()
    {
        this.progressListener = null;
    }

    @Override
    public ac a(final u.a_2 chain) throws IOException
    {
        final ac originalResponse = chain.a(chain.a());

        // With no listener the response is returned as is, and no beacon key is moved.
        if(progressListener == null) return originalResponse;

        // traceBody moves the unfinished beacon key from the original response to its body before
        // that body is wrapped. The timing then follows the body rather than the discarded
        // response.
        org.a.a.a_2 bodyPoint;
        final ac progressResponse = originalResponse.h()
                .a(new ProgressResponseBody(traceBody(this, originalResponse, bodyPoint = org.a.b.b.b_2.a(bodyJoinPoint, this, originalResponse), OkHttp3Aspect.aspectOf(), null, bodyPoint), progressListener))
                .a();

        // Calls body() and source() on the new response through the mPulse aspect,
        // which hands the unfinished beacon on to each returned object.
        final org.a.a.a_2 responseBodyPoint = org.a.b.b.b_2.a(responseBodyJoinPoint, this, progressResponse);
        final ad progressBody = traceBodyDirect(this, progressResponse, responseBodyPoint, OkHttp3Aspect.aspectOf(), null, responseBodyPoint);
        final org.a.a.a_2 sourcePoint = org.a.b.b.b_2.a(sourceJoinPoint, this, progressBody);
        traceSource(this, progressBody, sourcePoint, OkHttp3Aspect.aspectOf(), null, sourcePoint);

        return progressResponse;
    }

    /**
     * Filled once by the static initializer before any instance exists. a() passes them on every
     * call.
     */
    private static org.a.a.a_2.a_3 sourceJoinPoint = null;
    private static org.a.a.a_2.a_3 bodyJoinPoint = null;
    private static org.a.a.a_2.a_3 responseBodyJoinPoint = null;

    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        org.a.b.b.b_2 aspectFactory = new org.a.b.b.b_2("DownloadInterceptor.java", DownloadInterceptor.class);

        // bodyJoinPoint and responseBodyJoinPoint share the same body() signature on
        // okhttp3.Response.
        bodyJoinPoint       = aspectFactory.a("method-call", aspectFactory.a("1", "body", "okhttp3.Response", "", "", "", "okhttp3.ResponseBody"), 47);
        responseBodyJoinPoint = aspectFactory.a("method-call", aspectFactory.a("1", "body", "okhttp3.Response", "", "", "", "okhttp3.ResponseBody"), 51);
        sourceJoinPoint       = aspectFactory.a("method-call", aspectFactory.a("401", "source", "okhttp3.ResponseBody", "", "", "", "okio.BufferedSource"), 51);
    }

    private static final ad getBody(DownloadInterceptor zapJP, ac response, org.a.a.a_2 joinPoint)
    {
        return response.g();
    }

    private static final ad getBodyDirect(DownloadInterceptor zapJP, ac response, org.a.a.a_2 joinPoint)
    {
        return response.g();
    }

    private static final BufferedSource getSource(DownloadInterceptor zapJP, ad responseBody, org.a.a.a_2 joinPoint)
    {
        return responseBody.source();
    }

    /**
     * Calls body() and moves the unfinished beacon key from the object taken from jp to the
     * returned body. At both call sites jp is built from the same response that is passed in.
     */
    private static final ad traceBody(DownloadInterceptor zapJP, ac response, org.a.a.a_2 joinPoint, OkHttp3Aspect aspect, org.a.b.a.a_2 astp, org.a.a.a_2 jp)
    {
        MPLog.debug("OkHttp3Aspect", "body(): called on Response, switching key for Response-Beacon to ResponseBody-Beacon");
        final ac originalResponse = (ac)jp.a();
        final ad traceResult = getBody(zapJP, response, joinPoint);
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(originalResponse, traceResult);
        return traceResult;
    }

    private static final ad traceBodyDirect(DownloadInterceptor zapJP, ac response, org.a.a.a_2 joinPoint, OkHttp3Aspect aspect, org.a.b.a.a_2 astp, org.a.a.a_2 jp)
    {
        MPLog.debug("OkHttp3Aspect", "body(): called on Response, switching key for Response-Beacon to ResponseBody-Beacon");
        final ac originalResponse = (ac)jp.a();
        final ad traceResult = getBodyDirect(zapJP, response, joinPoint);
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(originalResponse, traceResult);
        return traceResult;
    }

    /**
     * Same as traceBody one step further: the key moves from the body to the BufferedSource
     * returned by source().
     */
    private static final BufferedSource traceSource(DownloadInterceptor zapJP, ad responseBody, org.a.a.a_2 joinPoint, OkHttp3Aspect aspect, org.a.b.a.a_2 astp, org.a.a.a_2 jp)
    {
        MPLog.debug("OkHttp3Aspect", "source(): called on ResponseBody, switching key for ResponseBody-Beacon to BufferedSource");
        final ad originalResponseBody = (ad)jp.a();
        final BufferedSource traceResult = getSource(zapJP, responseBody, joinPoint);
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(originalResponseBody, traceResult);
        return traceResult;
    }
}
