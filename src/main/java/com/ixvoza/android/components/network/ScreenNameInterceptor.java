/*
 * Times requests per screen. A request carrying the DALNONEX_SCREEN_NAME header has it removed,
 * starts a screen timer keyed by its URL, and passes the name to setViewGroup on the shared
 * instance. When the chain returns, the timer for the response's request URL is stopped.
 */
package com.ixvoza.android.components.network;

import com.dalnonex.mpulse.android.MPulse;
import com.ixvoza.android.util.ScreenTimerManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class ScreenNameInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String screenName = chain.request().header("DALNONEX_SCREEN_NAME");
        if (screenName != null) {
            builder.removeHeader("DALNONEX_SCREEN_NAME");
            ScreenTimerManager.startScreenTimer(screenName, chain.request().url().toString());
            MPulse.sharedInstance().setViewGroup(screenName);
        }

        Response response = chain.proceed(builder.build());

        // Runs for every response, tagged or not, keyed by the URL of the request actually sent;
        // if proceed throws, no stop call happens.
        ScreenTimerManager.stopScreenTimer(response.request().url().toString());
        return response;
    }
}
