/*
 * Receives GCM broadcast intents on the IntentService worker thread, logs them, and turns regular
 * push messages into one system notification. Send errors, deleted notices and intents with empty
 * extras are only logged. For every intent, onHandleIntent resets the session start time. For
 * message-type intents it also records the receipt, then passes a PushMessage built from the
 * extras, plus the raw extras, to showNotification. showNotification picks the tap target, can
 * download an image over HTTP, and posts the notification. The download runs through static helper
 * pairs that take join-point objects, and these are built from three static descriptors that the
 * static initializer fills when the class loads.
 */
package com.ixvoza.android.net.cloudmessage;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.z;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalnonex.mpulse.android.a.e;
import com.dalnonex.mpulse.android.a.f;
import com.dalnonex.mpulse.android.a.g;
import com.dalnonex.mpulse.android.b.c;
import com.dalnonex.mpulse.android.b_2;
import com.ixvoza.android.R;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.pojo.pushnotification.PushMessage;
import com.ixvoza.android.ui.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.a.a.a_2;
import org.a.b.b.b;

/**
 * Shows push messages received through GCM as notifications.
 */
public class GcmIntentService extends IntentService {

    /**
     * The name passed to IntentService is used to name its worker thread, so the blocking image
     * download below does not run on the main thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        final GoogleCloudMessaging gcm = GoogleCloudMessaging
                .getInstance(this);
        String messageType = gcm.getMessageType(intent);

        com.c.a.a.b.a_2.c(
                "push",
                "pushnotification-intent ontvangen van type " + messageType
                        + " (we willen 'gcm')");

        // This runs before the type check, so send errors and deleted notices also reset the
        // session start time.
        SessionManager.getInstance().resetSessionStartTime();

        // Empty extras skip every branch and are only logged, but the wakeful completion below
        // still runs.
        if (!extras.isEmpty()) {
            // only regular GCM messages are shown, send errors and deleted-message notices are ignored
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {

                // Only message-type intents are reported to the session manager as a received
                // push.
                SessionManager.getInstance().onPushMessageReceived();

                com.c.a.a.b.a_2
                        .c("push",
                                "inhoud van intent-extras ontvangen van lokale android gcm-service (hier willen we dus 'st' zien)");
                // Bundle.getString returns null for values that are not strings, so such extras
                // are logged with the placeholder text instead of their value.
                for (String key : intent.getExtras().keySet()) {
                    String value = intent.getExtras().getString(key);
                    if (value == null) {
                        value = "leeg of geen string";
                    }
                    com.c.a.a.b.a_2.c("push", " - " + key + " : " + value);
                }

                // The raw extras go along with the parsed PushMessage so they can be copied
                // unchanged onto the tap intent.
                showNotification(PushMessage.fromBundle(extras), extras);
            }
        } else{
            com.c.a.a.b.a_2.a("push", "extras is leeg, dus we doen er niets mee");
        }
        // Completes the wakeful handoff from GcmBroadcastReceiver after the branches, whether the
        // message was shown, ignored or empty.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(PushMessage pushMessage, Bundle extras) {

        com.c.a.a.b.a_2.c("push", "Pushmessage: " + pushMessage.toString());

        NotificationManager mNotificationManager;
        // Any Exception thrown while building or posting is caught and printed, so a malformed
        // push ends handling quietly and no notification is posted.
        try {
            mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent;

            // If mOpenInApp is true, a tap opens MainActivity. Otherwise the tap sends an
            // ACTION_VIEW intent for pushMessage.url, which the system resolves to whatever can
            // handle that URI.
            if (pushMessage.mOpenInApp) {
                notificationIntent = new Intent(this, MainActivity.class);
            } else {
                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(pushMessage.url));
            }
            // The extras are copied onto either target so the opened screen can read the push
            // fields.
            notificationIntent.putExtras(extras);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the pending intent carries the data of the most recent push.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // z.d receives the icon, mShortText and mLongText before the image step, so these are
            // set even when the download fails.
            z.d mBuilder = new z.d(
                    this).a(R.drawable.icon_vf_normal).a(pushMessage.mShortText)
                    .b(pushMessage.mLongText).b(pushMessage.mLongText);

            // Only a non-null image URL takes the download path; otherwise the else branch applies
            // a z.c built from the long text.
            if (pushMessage.mImageUrl != null) {
                try {
                    URL url = new URL(pushMessage.mImageUrl);

                    // Before each wrapped call, b.a builds a join-point object from the matching
                    // static descriptor, this service and the call target.
                    a_2 openConnectionPoint = b.a(openConnectionJoinPoint, this, url);
                    URLConnection connection;
                    try {
                        connection = aroundOpenConnection(this, url, openConnectionPoint, e.a(), null, openConnectionPoint);
                    } catch (Exception exception) {
                        // The failure is handed with the join point to e.a().b and then rethrown,
                        // so the IOException handler below still receives it.
                        e.a().b(exception, openConnectionPoint);
                        throw exception;
                    }

                    // The cast needs an http or https URL. Any other scheme throws
                    // ClassCastException, which only the outer catch handles, so no notification
                    // is posted in that case.
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    httpConnection.setDoInput(true);

                    InputStream inputStream = null;
                    Bitmap image;
                    try {
                        a_2 connectPoint = b.a(connectJoinPoint, this, httpConnection);
                        // beforeConnect connects explicitly before the stream is requested.
                        beforeConnect(this, httpConnection, connectPoint, f.a(), null, connectPoint);

                        a_2 getInputStreamPoint = b.a(getInputStreamJoinPoint, this, httpConnection);
                        // The returned stream may be the wrapper built in aroundGetInputStream, so
                        // decoding and the close below go through it.
                        inputStream = aroundGetInputStream(this, httpConnection,
                                getInputStreamPoint, f.a(), null, getInputStreamJoinPoint, getInputStreamPoint);

                        image = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        // The nested finally makes disconnect run even if close throws, and both
                        // run if decoding throws.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            httpConnection.disconnect();
                        }
                    }
                    // This is applied only after a successful download. An IOException skips it,
                    // and the else branch is not taken either, so the notification is posted with
                    // neither z.b nor z.c.
                    mBuilder.a(new z.b()
                            .a(pushMessage.mShortText)
                            .a(image)
                            .b(pushMessage.mLongText));
                }catch (IOException e) {

                    com.c.a.a.b.a_2.c("GCM Demo", "couldn't set bigPicture");
                }
            } else {
                    /* big text */
                mBuilder.a(new z.c().a(pushMessage.mLongText));
           }


            mBuilder.a(RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.a(new long[]{0, 200, 100, 200});
            mBuilder.a(contentIntent);
            mBuilder.a(true);

            // With the fixed id 1, each new push replaces the notification left by the previous
            // one instead of adding a second.
            mNotificationManager.notify(1, mBuilder.a());

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***     ASPECTS    ***/



    private static final URLConnection aroundOpenConnection(GcmIntentService context, URL url, a_2 joinPoint, e aspect, org.a.b.a.a_2 closure, a_2 thisJoinPoint) throws IOException {
        // thisJoinPoint.a() is cast to URL and passed, with a new c, to the shared instance before
        // the real openConnection, and with the resulting connection after it. An exception from
        // openUrlConnection skips the second call.
        b_2.a("URLAspect", "URL_openConnection() - around() : target: " + thisJoinPoint.a().toString());
        c trace = new c(((URL) thisJoinPoint.a()));
        com.dalnonex.mpulse.android.f.a_2.a().b(((URL) thisJoinPoint.a()), trace);
        URLConnection con = openUrlConnection(context, url, joinPoint);
        com.dalnonex.mpulse.android.f.a_2.a().b(((URL) thisJoinPoint.a()), con);
        return con;
    }


    private static void beforeConnect(GcmIntentService context, HttpURLConnection connection, a_2 joinPoint, f aspect, org.a.b.a.a_2 closure, a_2 thisJoinPoint) throws IOException {
        b_2.a("URLConnectionAspect", "URLConnection_connect() : call(void java.net.URLConnection.connect())");
        // The connection taken from thisJoinPoint goes to the shared instance's g before
        // connectWithLogging performs the actual connect.
        com.dalnonex.mpulse.android.f.a_2.a().g((URLConnection) thisJoinPoint.a());
        connectWithLogging(context, connection, joinPoint);
    }


    private static final InputStream aroundGetInputStream(GcmIntentService context, HttpURLConnection connection, a_2 joinPoint, f aspect, org.a.b.a.a_2 closure, a_2.a_3 staticPart, a_2 thisJoinPoint) throws IOException {
        URLConnection connectionNULL = ((URLConnection) thisJoinPoint.a());
        // The value g returns for this connection is kept as trace. A non-null stream is wrapped
        // together with it; a null stream is passed to a(trace, connection) and returned as null.
        c trace = com.dalnonex.mpulse.android.f.a_2.a().g(connectionNULL);
        b_2.a("URLConnectionAspect", "URLConnection Stream accessed: " + staticPart.a().a());
        InputStream result = readInputStream(context, connection, joinPoint);
        if (result != null) {
            com.dalnonex.mpulse.android.f.a_2.a().b(connectionNULL);
            return new com.dalnonex.mpulse.android.f.b(result, trace);
        }
        com.dalnonex.mpulse.android.f.a_2.a().a(trace, connectionNULL);
        return result;
    }

    private static final URLConnection openUrlConnection(GcmIntentService context, URL url, a_2 joinPoint) throws IOException {
        // This is the only place URL.openConnection is called, and its IOException passes through
        // aroundOpenConnection unchanged.
        return url.openConnection();
    }

    private static final void connectWithLogging(GcmIntentService context, HttpURLConnection connection, a_2 joinPoint) throws IOException {
        // Exceptions from connect are handed to g.a().a with the connect descriptor and join
        // point, then rethrown. Java's precise rethrow keeps the throws clause at IOException.
        try {
            connection.connect();
        } catch (Exception e) {
            g.a().a(e, connectJoinPoint, joinPoint);
            throw e;
        }
    }

    private static final InputStream readInputStream(GcmIntentService context, HttpURLConnection connection, a_2 joinPoint) throws IOException {
        // Follows the same pattern as connectWithLogging, but for getInputStream and with its own
        // descriptor.
        try {
            return connection.getInputStream();
        } catch (Exception e) {
            g.a().a(e, getInputStreamJoinPoint, joinPoint);
            throw e;
        }
    }

    static {
        // Runs when the class loads, so all three descriptors are set before any intent is
        // handled.
        initJoinPoints();
    }

    /**
     * These fields have no initializers, so the values assigned by the static block above them are
     * not overwritten when the later declarations are processed.
     */
    private static a_2.a_3 connectJoinPoint;
    private static a_2.a_3 getInputStreamJoinPoint;
    private static a_2.a_3 openConnectionJoinPoint;

    private static void initJoinPoints() {
        // Each descriptor combines the "method-call" kind with strings naming the called method,
        // its declaring type, its exception and its return type, tied to this source file and
        // class.
        b bVar = new b("GcmIntentService.java", GcmIntentService.class);
        openConnectionJoinPoint = bVar.a("method-call", bVar.a("1", "openConnection", "java.net.URL", "", "", "java.io.IOException", "java.net.URLConnection"), 130);
        connectJoinPoint = bVar.a("method-call", bVar.a("401", "connect", "java.net.HttpURLConnection", "", "", "java.io.IOException", "void"), 132);
        getInputStreamJoinPoint = bVar.a("method-call", bVar.a("1", "getInputStream", "java.net.HttpURLConnection", "", "", "java.io.IOException", "java.io.InputStream"), 133);
    }
}
