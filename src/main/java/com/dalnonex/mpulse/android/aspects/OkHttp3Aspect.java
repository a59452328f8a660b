/*
 * Follows each OkHttp3 request from Call creation until its body is read, keeping a beacon in the
 * shared MPInterceptDelegate and recording on it a byte count or a network error. The newCall
 * advice registers the beacon. Each later advice looks it up under the object it was last stored
 * under and re-keys it onto the object the intercepted method returns, so it is found only when
 * the app calls execute, body, then string, bytes or source on those objects. Error status codes
 * and exceptions from execute end it early, string and bytes end it with a size, and inputStream
 * hands it to an MPInterceptInputStream wrapper.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Tracks an OkHttp3 request with a beacon. The beacon is keyed on the Call, then on the
 * Response, then on the ResponseBody and finally on its BufferedSource, until the body is read.
 */
@Aspect
public class OkHttp3Aspect {
    private static final String LOG_TAG = "OkHttp3Aspect";

    /**
     * Holds no state of its own; all beacon bookkeeping lives in MPInterceptDelegate, so one
     * shared instance is enough.
     */
    private static final OkHttp3Aspect INSTANCE = new OkHttp3Aspect();

    /** The singleton that the woven call sites hand their join points to. */
    public static OkHttp3Aspect aspectOf() {
        return INSTANCE;
    }

    /**
     * An execution pointcut runs inside OkHttpClient.newCall itself, so each Call built through it
     * gets a beacon whichever code asked for it.
     */
    @Pointcut("execution(okhttp3.Call okhttp3.OkHttpClient.newCall(okhttp3.Request))")
    void OkHttp3_Client_Call_newCall() {}

    @Around("OkHttp3_Client_Call_newCall()")
    public Call aroundNewCall(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        // Proceeds first because the new Call is the key the beacon is stored under; that Call is
        // returned even if the beacon setup below fails.
        Call call = (Call) joinPoint.proceed() ;

        // Any failure in building or registering the beacon is caught here, leaving the request
        // untouched and without a beacon; only a malformed URL is logged.
        try {
            Request request = (Request) thisJoinPoint.getArgs()[0];
            MPLog.debug(LOG_TAG, "OkHttp3_Client_Call_newCall: New Call created for Request" + request);

            // Converts OkHttp's URL into java.net.URL through its string form, which is where
            // MalformedURLException can arise.
            URL url = new URL(request.url().toString());

            MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon(url);

            MPLog.debug(LOG_TAG, "OkHttp3_Client_Call_newCall: Created new Beacon: " + url.toString());

            // Stored under the Call, the key that aroundExecute and afterThrowingExecute later
            // pass in.
            MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(call, beacon);

        } catch (MalformedURLException mue) { MPLog.debug(LOG_TAG, "Passed in URL was malformed ..."); }
        catch (Throwable e) { }

        return call ;
    }

    @Pointcut("execution(okhttp3.Response okhttp3.Call.execute())")
    void OkHttp3_Call_execute(){}

    @Around("OkHttp3_Call_execute()")
    public Response aroundExecute(ProceedingJoinPoint joinPoint,JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG, "OkHttp3_Call_execute: Intercepted call.execute()...");

        Object obj = thisJoinPoint.getTarget();
        Call call = (Call) obj;

        MPLog.debug(LOG_TAG,"OkHttp3_Call_execute: Call: " + call);

        // If proceed throws, nothing below runs and afterThrowingExecute deals with the beacon
        // instead.
        Response response = (Response) joinPoint.proceed();

        int responseCode = response.code() ;

        // For a status the delegate classifies as an error, the beacon records that code and the
        // response message and is removed, so body() and the readers afterwards find nothing for
        // this response.
        if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(responseCode))
        {
            MPApiNetworkRequestBeacon errorBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(call);
            // Without a beacon under this Call, e.g. when its setup failed in aroundNewCall,
            // control falls through to the key switch as for a success.
            if (errorBeacon != null) {
                // The (short) cast keeps only the low 16 bits of the status code.
                errorBeacon.setNetworkError((short) responseCode, response.message());
                MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(call);
                return response ;
            }
        }

        MPLog.debug(LOG_TAG, "Switching key from " + call + " to retrieved response: " + response);
        // Re-keys from the Call to the Response, the key aroundResponseToBody looks up.
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(call, response);

        return response ;
    }

    @AfterThrowing(value = "execution(okhttp3.Response okhttp3.Call.execute())", throwing = "e")
    public void afterThrowingExecute(Exception e, JoinPoint.StaticPart staticPart, JoinPoint joinPoint) {
        MPLog.debug(LOG_TAG, "Execute failed. Setting beacon as failed");
        // Classifies the failure from the message of the exception's cause, or from an empty
        // string when there is no cause.
        MPNetworkErrorType errorType = MPNetworkErrorType.getNetworkExceptionForCause((e.getCause() != null) ? e.getCause().getMessage() : "");

        MPLog.debug(LOG_TAG, "OkHttp3 Call Execution Exception intercepted: " + staticPart.getSignature().getName());
        MPLog.debug(LOG_TAG, "OkHttp3 Call Execution Exception cause: " + ((e.getCause() != null) ? e.getCause().getMessage() : ""));
        MPLog.debug(LOG_TAG, "OkHttp3 Call Execution Exception: ", e);

        Object obj = joinPoint.getTarget();
        Call call = (Call) obj;
        int errorCode = errorType.getErrorCode();
        MPApiNetworkRequestBeacon errorBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(call);

        if (errorBeacon != null) {
            // The error code is cast to short like the status code above, and the exception's own
            // message, which may be null, goes with it.
            errorBeacon.setNetworkError((short) errorCode, e.getMessage());
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(call);
        }
    }

    @Pointcut("execution(okhttp3.ResponseBody okhttp3.Response.body())")
    void OkHttp3_ResponseToResponseBodySwitch(){}

    @Around("OkHttp3_ResponseToResponseBodySwitch()")
    public ResponseBody aroundResponseToBody(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"body(): called on Response, switching key for Response-Beacon to ResponseBody-Beacon");
        Object obj = thisJoinPoint.getTarget();
        Response response = (Response) obj ;
        ResponseBody responseBody = (ResponseBody) joinPoint.proceed();

        // Re-keys from the Response to the returned body, the key that string, bytes and source
        // look up.
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(response, responseBody);

        return responseBody ;
    }

    @Pointcut("execution(String okhttp3.ResponseBody.string())")
    void OkHttp3_ResponseBodyString(){}

    @Around(value = "OkHttp3_ResponseBodyString()")
    public String aroundString(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"string(): Called, ending beacon lifetime!");
        Object obj  = thisJoinPoint.getTarget();
        ResponseBody body = (ResponseBody) obj ;
        // Fetched before the body is read; if string() throws, the beacon stays under the body
        // without being ended.
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(body);

        String string = (String) joinPoint.proceed();

        if (string != null)
            if (beacon != null) {
                // This records the String's byte count in the body's charset (UTF-8 by default):
                // a body of "é" counts 2 bytes in UTF-8.
                Charset utf8 = Charset.forName("UTF-8");
                // MediaType.charset returns the given UTF-8 fallback when Content-Type names no
                // charset, and a missing Content-Type also falls back to UTF-8.
                Charset charset = body.contentType() != null ? body.contentType().charset(utf8) : utf8;
                beacon.endRequestWithBytes(string.getBytes(charset).length);
                // Removing the beacon after ending it means a second read of the same body finds
                // no beacon and ends nothing twice.
                MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(body);
            }

        return string ;
    }

    @Pointcut("execution(byte [] okhttp3.ResponseBody.bytes())")
    void OkHttp3_ResponseBodyBytes(){}

    @Around(value = "OkHttp3_ResponseBodyBytes()")
    public byte[] aroundBytes(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"bytes(): Called, ending beacon lifetime!");
        Object obj  = thisJoinPoint.getTarget();
        ResponseBody body = (ResponseBody) obj ;
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(body);

        // Unlike string(), the array length is the body size as received, with no re-encoding.
        byte[] rawArray = (byte[]) joinPoint.proceed();

        if (rawArray != null)
            if (beacon != null) {
                beacon.endRequestWithBytes(rawArray.length);
                MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(body);
            }

        return rawArray ;
    }

    @Pointcut("execution(okio.BufferedSource okhttp3.ResponseBody.source())")
    void OkHttp3_ResponseBodyStreaming(){}

    @Around("OkHttp3_ResponseBodyStreaming()")
    public BufferedSource aroundSource(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.debug(LOG_TAG,"source(): called on ResponseBody, switching key for ResponseBody-Beacon to BufferedSource");

        Object obj  = thisJoinPoint.getTarget();
        ResponseBody responseBody = (ResponseBody) obj ;

        BufferedSource bufferedSource = (BufferedSource) joinPoint.proceed();
        // The beacon now sits under the BufferedSource, so within this class only inputStream() on
        // that same source reaches it; reading the source directly leaves it there with no advice
        // here ending it.
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(responseBody, bufferedSource);

        return bufferedSource ;
    }

    @Pointcut("execution(java.io.InputStream okio.BufferedSource.inputStream())")
    void OkHttp3_BufferedSource_inputStream(){}

    @Around("OkHttp3_BufferedSource_inputStream()")
    public InputStream aroundInputStream(ProceedingJoinPoint joinPoint, JoinPoint thisJoinPoint) throws Throwable {
        BufferedSource bufferedSource = (BufferedSource) thisJoinPoint.getTarget();

        InputStream inputStream = (InputStream) joinPoint.proceed();

        // Wrap the stream so the beacon ends once the body has been read
        MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(bufferedSource);
        // When nothing is stored under this source, the stream is returned unwrapped.
        if (beacon != null)
            inputStream = new MPInterceptInputStream(inputStream, beacon);

        return inputStream ;
    }
}
