/*
 * Supplies BleProtocolTransport instances through Dagger's Factory contract. It keeps one provider
 * for each constructor argument, and on each get() it reads all three and passes their values to
 * newInstance. create wraps three providers in a new factory. newInstance can also be called
 * directly with ready values, without going through any provider.
 */
package com.elmetec.android.xealnfc.service.ble;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;

import app.config.AppCoroutineDispatchers;

public final class BleProtocolTransport_Factory implements Factory<BleProtocolTransport> {
  private final Provider<LogHelper> logHelperProvider;

  private final Provider<ExecutorEventBus> eventsRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public BleProtocolTransport_Factory(Provider<LogHelper> logHelperProvider,
      Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.logHelperProvider = logHelperProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Each call builds a new transport. Whether the log helper, event bus and dispatchers are shared
   * between transports depends only on what the providers return.
   */
  @Override
  public BleProtocolTransport get() {
    return newInstance(logHelperProvider.get(), eventsRepositoryProvider.get(), dispatchersProvider.get());
  }

  public static BleProtocolTransport_Factory create(Provider<LogHelper> logHelperProvider,
      Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new BleProtocolTransport_Factory(logHelperProvider, eventsRepositoryProvider, dispatchersProvider);
  }

  /**
   * Arguments must keep the order of the BleProtocolTransport constructor, and get() passes them
   * in that same order.
   */
  public static BleProtocolTransport newInstance(LogHelper logHelper,
      ExecutorEventBus eventsRepository, AppCoroutineDispatchers dispatchers) {
    return new BleProtocolTransport(logHelper, eventsRepository, dispatchers);
  }
}
