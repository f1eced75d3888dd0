/*
 * Supplies FOTATransport instances through Dagger's Factory contract by resolving four providers
 * and handing their values, in constructor order, to newInstance. One of those values is a
 * BleProtocolTransport, so building an FOTATransport depends on its provider first being able to
 * supply a BLE transport. create wires a factory from providers, and newInstance takes values that
 * are already resolved.
 */
package com.elmetec.android.xealnfc.service.ble;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;

import app.config.AppCoroutineDispatchers;

public final class FOTATransport_Factory implements Factory<FOTATransport> {
  private final Provider<LogHelper> logHelperProvider;

  private final Provider<ExecutorEventBus> eventsRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<BleProtocolTransport> bleProtocolTransportProvider;

  public FOTATransport_Factory(Provider<LogHelper> logHelperProvider,
      Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<BleProtocolTransport> bleProtocolTransportProvider) {
    this.logHelperProvider = logHelperProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.bleProtocolTransportProvider = bleProtocolTransportProvider;
  }

  /**
   * Providers are read left to right: logging, event bus, dispatchers, then the BLE transport.
   * Each call constructs a new FOTATransport around whatever those providers return.
   */
  @Override
  public FOTATransport get() {
    return newInstance(logHelperProvider.get(), eventsRepositoryProvider.get(), dispatchersProvider.get(), bleProtocolTransportProvider.get());
  }

  public static FOTATransport_Factory create(Provider<LogHelper> logHelperProvider,
      Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<BleProtocolTransport> bleProtocolTransportProvider) {
    return new FOTATransport_Factory(logHelperProvider, eventsRepositoryProvider, dispatchersProvider, bleProtocolTransportProvider);
  }

  /**
   * The first three parameters are the same kinds the BLE transport factory takes, followed by the
   * BLE transport itself. Their order must match the FOTATransport constructor.
   */
  public static FOTATransport newInstance(LogHelper logHelper,
      ExecutorEventBus eventsRepository, AppCoroutineDispatchers dispatchers,
      BleProtocolTransport bleProtocolTransport) {
    return new FOTATransport(logHelper, eventsRepository, dispatchers, bleProtocolTransport);
  }
}
