/*
 * Turns incoming GCM messages that have no "mce" entry into a system notification and leaves
 * messages with that entry alone. onMessageReceived parses the bundle into a PushMessage, builds
 * the tap action and stores it in contentIntent, which showNotification then reads. A message with
 * an image first blocks while the picture downloads into largeIcon. Both fields carry state from
 * one step to the next within a single message, and largeIcon is recycled and cleared once the
 * notification is posted.
 */
package com.ixvoza.android.components.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.gcm.GcmListenerService;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.push.PushMessage;
import com.ixvoza.android.ui.splash.SplashActivity;

import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class PushListenerService extends GcmListenerService {

    private PendingIntent contentIntent;
    private Bitmap largeIcon;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Timber.d("PushNotification received from: %1s", from);

        // A null bundle also enters this branch and is passed to PushMessage.fromBundle.
        if (data == null || data.get("mce") == null) {
            PushMessage msg = PushMessage.fromBundle(data);

            Intent contentIntent;
            // Deep links, and any message not set to open in the app, open the URL with
            // ACTION_VIEW in whatever app handles it. Other messages launch SplashActivity with
            // the parsed message.
            if (msg.type.equals("deeplink") || !msg.openInApp)
                contentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
            else
                contentIntent = SplashActivity.createIntent(this, msg);
            // All original bundle entries are copied onto the launch intent as extras.
            contentIntent.putExtras(data);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
            // message overwrites the previous one's extras instead of creating another.
            this.contentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if (TextUtils.isEmpty(msg.imageUrl)) {
                showNotification(msg);
            } else {
                showNotificationWithImage(msg);
            }
        }
    }

    private void showNotification(PushMessage msg) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(msg.shortText)
                .setContentText(msg.longText)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);


        // With no picture, the long text is shown expanded. With a picture, the big-picture style
        // uses the short text as its title and the long text as its summary.
        if (largeIcon == null) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg.longText));
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(msg.shortText)
                    .bigPicture(largeIcon)
                    .setSummaryText(msg.longText));
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification pushNotification = notificationBuilder.build();
        // The fixed id means each new push replaces the notification already on screen instead of
        // stacking beside it.
        notificationManager.notify(6666, pushNotification);

        // The bitmap is released only after notify has taken it, and the field is reset so the
        // next message starts without a picture.
        if (largeIcon != null) {
            largeIcon.recycle();
            largeIcon = null;
        }
    }

    private void showNotificationWithImage(PushMessage msg) {
        try {
            // get() blocks this thread until Glide finishes. Integer.MIN_VALUE for both sizes is
            // Glide's original-size value.
            largeIcon = Glide.with(this).asBitmap().load(msg.imageUrl)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            showNotification(msg);
        } catch (InterruptedException | ExecutionException e) {
            Timber.e("unable to download the push message image.");
            // A failed or interrupted download leaves largeIcon null, so the plain big-text style
            // is used.
            showNotification(msg);
        }
    }

}
