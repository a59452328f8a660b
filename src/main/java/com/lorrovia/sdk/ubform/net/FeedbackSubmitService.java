package com.lorrovia.sdk.ubform.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.lorrovia.sdk.ubform.utils.e;

import java.util.List;

/**
 * Service to retry submitting all feedback not yet sent.
 * This service will trigger a retry when connectivity is there.
 */
public class FeedbackSubmitService extends Service implements b_2 {

    /**
     * Created in onCreate and registered for connectivity broadcasts until onDestroy unregisters
     * it.
     */
    private BroadcastReceiver a;


    /**
     * Start retrying all queued feedback.
     */
    public static void a(Context context) {
        context.startService(b(context));

    }

    /**
     * Explicit intent for this service, tagged with the SUBMIT action.
     */
    private static Intent b(Context context) {
        Intent intent = new Intent(context, FeedbackSubmitService.class);
        intent.setAction("com.lorrovia.sdk.ubform.net.action.SUBMIT");
        return intent;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        a = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm =
                        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();

                // A missing active network (null) counts as offline; connecting already counts as
                // online.
                if (isConnected) {
                    FeedbackSubmitService.this.a();
                    Log.i("UBFeedback service", "online");
                } else {
                    Log.i("UBFeedback service", "offline");
                }
            }
        };
        registerReceiver(a, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(a);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }


    /**
     * Hands every queued item to c_2.a with this service as the callback, then stops itself.
     */
    private void a() {
        List<a_2> pendingGoals = com.lorrovia.sdk.ubform.utils.e.a(this).a();
        Log.d("UBFeedback service", "retryng " + pendingGoals.size());
        for (a_2 item : pendingGoals) {
            Log.d("UBFeedback service", "retryng " + item.a());
            c_2.a(item, getApplicationContext(), this);
        }
        stopSelf();
    }


    /**
     * Success callback: only submitted items are removed, so failed ones stay queued for the next
     * connectivity change.
     */
    @Override
    public void a(String id, Object result) {
        a(id);

    }

    /**
     * Errors leave the item in place.
     */
    @Override
    public void b(String id, Object error) {
    }


    private void a(String id) {
        com.lorrovia.sdk.ubform.utils.e.a(this).a(id);
        Log.d("UBFeedback service", "removed " + id);

    }

}
