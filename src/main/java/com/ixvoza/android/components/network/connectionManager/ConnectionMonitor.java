package com.ixvoza.android.components.network.connectionManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class ConnectionMonitor {
    /**
     * -1 means no network type has been recorded yet.
     */
    private int lastNetworkType = -1;
    protected ConnectionListener listener;

    void dispatchConnectionState(Context context) {
        if (listener != null) {
            listener.onConnectionChanged(checkWifiState(context));
        }
    }

    protected boolean checkWifiState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connected network answers from its own type and is not stored. One that is neither
        // connected nor connecting clears the stored type, so a lost Wi-Fi is not reported as Wi-Fi.
        if (netInfo != null && lastNetworkType != netInfo.getType()) {
            Timber.i("network type change: %s -> %s ", lastNetworkType, netInfo.getType());
            if (netInfo.isConnectedOrConnecting()) {
                return netInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else {
                lastNetworkType = -1;
            }
        }
        // With no active network, or an unchanged type, the last stored type decides the result.
        return lastNetworkType == ConnectivityManager.TYPE_WIFI;
    }

    public void setListener(ConnectionListener connectionListener) {
        listener = connectionListener;
    }

    public void clearListener() {
        listener = null;
    }

    public boolean isWifi(Context context) {
        return checkWifiState(context);
    }

    public interface ConnectionListener {
        void onConnectionChanged(boolean isInWifi);
    }

}
