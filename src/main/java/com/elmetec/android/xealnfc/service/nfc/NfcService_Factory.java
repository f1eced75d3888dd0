/*
 * Supplies NfcService instances through Dagger's Factory contract. It holds providers for the NFC
 * adapter, event bus, a message queue holder, logging and coroutine dispatchers. get() resolves
 * all five and builds a service through newInstance, which callers can also use directly with
 * ready values. create wraps the providers in a new factory.
 */
package com.elmetec.android.xealnfc.service.nfc;

import logging.MessageQueueHolder;
import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.nfc.NfcAdapter;

import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;

import app.config.AppCoroutineDispatchers;

public final class NfcService_Factory implements Factory<NfcService> {
  private final Provider<NfcAdapter> nfcAdapterProvider;

  private final Provider<ExecutorEventBus> eventsProvider;

  /**
   * Its value is passed as the third NfcService constructor argument, between the event bus and
   * the log helper.
   */
  private final Provider<MessageQueueHolder> chargeTestLogHelperProvider;

  private final Provider<LogHelper> logHelperProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public NfcService_Factory(Provider<NfcAdapter> nfcAdapterProvider,
      Provider<ExecutorEventBus> eventsProvider,
      Provider<MessageQueueHolder> chargeTestLogHelperProvider,
      Provider<LogHelper> logHelperProvider, Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.nfcAdapterProvider = nfcAdapterProvider;
    this.eventsProvider = eventsProvider;
    this.chargeTestLogHelperProvider = chargeTestLogHelperProvider;
    this.logHelperProvider = logHelperProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Builds a new NfcService on every call and queries all five providers again each time.
   */
  @Override
  public NfcService get() {
    return newInstance(nfcAdapterProvider.get(), eventsProvider.get(), chargeTestLogHelperProvider.get(), logHelperProvider.get(), dispatchersProvider.get());
  }

  public static NfcService_Factory create(Provider<NfcAdapter> nfcAdapterProvider,
      Provider<ExecutorEventBus> eventsProvider,
      Provider<MessageQueueHolder> chargeTestLogHelperProvider,
      Provider<LogHelper> logHelperProvider, Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new NfcService_Factory(nfcAdapterProvider, eventsProvider, chargeTestLogHelperProvider, logHelperProvider, dispatchersProvider);
  }

  /**
   * Argument order is adapter, events, message queue holder, log helper, then dispatchers. It must
   * stay in step with get() and with the NfcService constructor.
   */
  public static NfcService newInstance(NfcAdapter nfcAdapter, ExecutorEventBus events,
      MessageQueueHolder chargeTestLogHelper, LogHelper logHelper,
      AppCoroutineDispatchers dispatchers) {
    return new NfcService(nfcAdapter, events, chargeTestLogHelper, logHelper, dispatchers);
  }
}
