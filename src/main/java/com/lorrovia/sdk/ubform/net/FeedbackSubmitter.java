/*
 * Sends the payload of one PendingFeedback as a JSON POST on a new background thread and reports
 * the outcome to the SubmitCallback on the main thread. A 2xx status yields onSubmitted with the
 * response body as a string; any other status yields onFailed with that status as an Integer, and
 * any exception yields onFailed with the exception. Each call starts its own thread, and there is
 * no queueing or retry here.
 */
package com.lorrovia.sdk.ubform.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Submits one queued item to the feedback server: a POST of its JSON payload on a background
 * thread. The server's base URL is the setting "ubform.submitUrl", with the server's own as
 * default.
 */
public final class FeedbackSubmitter {

    private static final String URL_SETTING = "ubform.submitUrl";
    private static final String DEFAULT_URL = "https://api.lorrovia.com/";

    private FeedbackSubmitter() {
    }

    public static void submit(final PendingFeedback item, Context context, final SubmitCallback callback) {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whatever thread calls submit.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                boolean ok = false;
                HttpURLConnection connection = null;
                try {
                    // The base URL is a JVM system property, not an Android setting, and the path
                    // is appended directly, so the base must end with "/".
                    connection = (HttpURLConnection) new URL(System.getProperty(URL_SETTING, DEFAULT_URL) + "feedback/submit").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // A connect or read that takes longer than 15 seconds throws, which ends in
                    // onFailed.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(item.getPayload().getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    // Only 2xx counts; for example, a 500 gives onFailed with 500, and the body is
                    // not read.
                    ok = status >= 200 && status < 300;
                    result = ok ? read(connection.getInputStream()) : status;
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or an IO error, becomes the error
                    // handed to onFailed.
                    result = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The values are copied into finals because the anonymous Runnable can only
                // capture final or effectively final locals.
                final Object answer = result;
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSubmitted(item.getId(), answer);
                        } else {
                            callback.onFailed(item.getId(), answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8.
        return out.toString("UTF-8");
    }
}
