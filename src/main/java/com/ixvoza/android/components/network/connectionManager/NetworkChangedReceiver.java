/*
 * Forwards every broadcast it receives to an injected ConnectionMonitor, which tells its listener
 * whether the device is on Wi-Fi.
 */
package com.ixvoza.android.components.network.connectionManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoza.android.components.AppComponentHolder;

public class NetworkChangedReceiver extends BroadcastReceiver {
    ConnectionMonitor connectionMonitor;

    public NetworkChangedReceiver() {
        // onReceive uses connectionMonitor directly, so this injection must set it before any
        // broadcast arrives.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectionMonitor.dispatchConnectionState(context);
    }

}
