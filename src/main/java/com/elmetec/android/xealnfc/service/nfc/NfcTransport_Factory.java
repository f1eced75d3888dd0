/*
 * Supplies NfcTransport instances by asking one provider for an NfcService and another for a
 * LogHelper, then constructing the transport through newInstance.
 */
package com.elmetec.android.xealnfc.service.nfc;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NfcTransport_Factory implements Factory<NfcTransport> {
  private final Provider<NfcService> serviceProvider;

  private final Provider<LogHelper> logHelperProvider;

  public NfcTransport_Factory(Provider<NfcService> serviceProvider,
      Provider<LogHelper> logHelperProvider) {
    this.serviceProvider = serviceProvider;
    this.logHelperProvider = logHelperProvider;
  }

  /**
   * Each call constructs a new NfcTransport. Whether consecutive transports share one NfcService
   * depends on how the service provider is scoped.
   */
  @Override
  public NfcTransport get() {
    return newInstance(serviceProvider.get(), logHelperProvider.get());
  }

  public static NfcTransport_Factory create(Provider<NfcService> serviceProvider,
      Provider<LogHelper> logHelperProvider) {
    return new NfcTransport_Factory(serviceProvider, logHelperProvider);
  }

  public static NfcTransport newInstance(NfcService service, LogHelper logHelper) {
    return new NfcTransport(service, logHelper);
  }
}
