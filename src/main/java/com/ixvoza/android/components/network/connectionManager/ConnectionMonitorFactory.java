/*
 * Supplies a new ConnectionMonitor on every call, for the provider adapter to wrap.
 */
package com.ixvoza.android.components.network.connectionManager;

public class ConnectionMonitorFactory {

    protected ConnectionMonitor createConnectionMonitor() {
        return new ConnectionMonitor();
    }
}
