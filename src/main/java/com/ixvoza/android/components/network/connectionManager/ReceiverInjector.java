/*
 * Writes the monitor straight into a receiver's field, which works because both classes share a
 * package.
 */
package com.ixvoza.android.components.network.connectionManager;

public final class ReceiverInjector {

    public static void injectMonitor(NetworkChangedReceiver receiver, ConnectionMonitor connectionMonitor) {
        receiver.connectionMonitor = connectionMonitor;
    }

}
