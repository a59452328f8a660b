/*
 * Adapts ConnectionMonitorFactory to Dagger's Factory interface. get() delegates to
 * provideConnectionMonitor, which asks the wrapped factory for a monitor and rejects a null result
 * with the provides-method error message. create() builds the adapter around a given factory. Each
 * get() returns whatever the factory makes, which is a new instance every time.
 */
package com.ixvoza.android.components.network.connectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionMonitor_Factory implements Factory<ConnectionMonitor> {
  private final ConnectionMonitorFactory monitorFactory;

    @Override
    public ConnectionMonitor get() {
        return provideConnectionMonitor();
    }

    public ConnectionMonitor_Factory(ConnectionMonitorFactory monitorFactory) {
    this.monitorFactory = monitorFactory;
  }

  public ConnectionMonitor provideConnectionMonitor() {
    return Preconditions.checkNotNull(
    	monitorFactory.createConnectionMonitor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectionMonitor_Factory create(
      ConnectionMonitorFactory monitorFactory) {
    return new ConnectionMonitor_Factory(monitorFactory);
  }
}
