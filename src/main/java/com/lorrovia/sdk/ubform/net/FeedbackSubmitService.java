/*
 * Retries queued feedback once the device is online. startSubmit starts the service, and onCreate
 * registers a connectivity receiver. When a broadcast reports a connected or connecting network,
 * submitPending hands each stored item to FeedbackSubmitter with this service as callback, then
 * stops the service. Successful submissions are removed from PendingFeedbackStore by id, while
 * failed ones stay queued for a later start.
 */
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

import com.lorrovia.sdk.ubform.utils.PendingFeedbackStore;

import java.util.List;

/**
 * Service to retry submitting all feedback not yet sent.
 * This service will trigger a retry when connectivity is there.
 */
public class FeedbackSubmitService extends Service implements SubmitCallback {

    private BroadcastReceiver connectivityReceiver;


    /**
     * Start retrying all queued feedback.
     */
    public static void startSubmit(Context context) {
        context.startService(submitIntent(context));

    }

    private static Intent submitIntent(Context context) {
        Intent intent = new Intent(context, FeedbackSubmitService.class);
        // onStartCommand does not check this action; starting the service is what matters, since
        // the work is triggered by the receiver.
        intent.setAction("com.lorrovia.sdk.ubform.net.action.SUBMIT");
        return intent;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm =
                        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();

                if (isConnected) {
                    FeedbackSubmitService.this.submitPending();
                    Log.i("UBFeedback service", "online");
                } else {
                    Log.i("UBFeedback service", "offline");
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this service instance.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }


    /**
     * Hands every queued item to FeedbackSubmitter.submit with this service as the callback, then
     * stops itself.
     */
    private void submitPending() {
        List<PendingFeedback> pendingItems = PendingFeedbackStore.from(this).getAll();
        Log.d("UBFeedback service", "retryng " + pendingItems.size());
        for (PendingFeedback item : pendingItems) {
            Log.d("UBFeedback service", "retryng " + item.getId());
            FeedbackSubmitter.submit(item, getApplicationContext(), this);
        }
        // Stops right after handing the items off, without waiting for the submit callbacks.
        stopSelf();
    }


    @Override
    public void onSubmitted(String id, Object result) {
        removeSubmitted(id);

    }

    /**
     * A failure leaves the item in the store so the next run retries it.
     */
    @Override
    public void onFailed(String id, Object error) {
    }


    private void removeSubmitted(String id) {
        PendingFeedbackStore.from(this).remove(id);
        Log.d("UBFeedback service", "removed " + id);

    }

}
