/*
 * Builds ExecutorLogInterceptor for Dagger: the constructor keeps a LogHelper provider, and each
 * get() resolves it and builds a new interceptor through newInstance().
 */
package com.elmetec.android.xealnfc.service.util;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExecutorLogInterceptor_Factory implements Factory<ExecutorLogInterceptor> {
  private final Provider<LogHelper> logHelperProvider;

  public ExecutorLogInterceptor_Factory(Provider<LogHelper> logHelperProvider) {
    this.logHelperProvider = logHelperProvider;
  }

  @Override
  public ExecutorLogInterceptor get() {
    return newInstance(logHelperProvider.get());
  }

  public static ExecutorLogInterceptor_Factory create(Provider<LogHelper> logHelperProvider) {
    return new ExecutorLogInterceptor_Factory(logHelperProvider);
  }

  /**
   * Direct construction path that skips the provider, for callers that already hold a LogHelper.
   */
  public static ExecutorLogInterceptor newInstance(LogHelper logHelper) {
    return new ExecutorLogInterceptor(logHelper);
  }
}
