/*
 * Supplies ScenarioExecutor objects from five providers: a StepResolver, a
 * StepExecutionConfigResolver, a LogHelper, a set of ServiceInterceptor and
 * AppCoroutineDispatchers. create only stores the providers. get resolves all five and passes them
 * to newInstance, which calls the constructor. No instance is cached, so each get builds a
 * separate executor.
 */
package com.elmetec.android.xealnfc.service;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.elmetec.android.xealnfc.service.util.ServiceInterceptor;
import com.elmetec.android.xealnfc.service.util.StepResolver;

import java.util.Set;

import app.config.AppCoroutineDispatchers;

public final class ScenarioExecutor_Factory implements Factory<ScenarioExecutor> {
  /**
   * Holds a StepResolver provider despite its name. Its value reaches the constructor as the
   * mapper argument.
   */
  private final Provider<StepResolver> mapperProvider;

  private final Provider<StepExecutionConfigResolver> configResolverProvider;

  private final Provider<LogHelper> logHelperProvider;

  /**
   * Delivers the whole interceptor set in a single get. Nothing here checks it for null or
   * emptiness, so an empty set passes through unchanged.
   */
  private final Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public ScenarioExecutor_Factory(Provider<StepResolver> mapperProvider,
      Provider<StepExecutionConfigResolver> configResolverProvider,
      Provider<LogHelper> logHelperProvider,
      Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.mapperProvider = mapperProvider;
    this.configResolverProvider = configResolverProvider;
    this.logHelperProvider = logHelperProvider;
    this.serviceInterceptorsProvider = serviceInterceptorsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public ScenarioExecutor get() {
    // All five parameter types differ, so a misordered argument list fails to compile rather than
    // wiring a value into the wrong slot.
    return newInstance(mapperProvider.get(), configResolverProvider.get(), logHelperProvider.get(), serviceInterceptorsProvider.get(), dispatchersProvider.get());
  }

  public static ScenarioExecutor_Factory create(Provider<StepResolver> mapperProvider,
      Provider<StepExecutionConfigResolver> configResolverProvider,
      Provider<LogHelper> logHelperProvider,
      Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new ScenarioExecutor_Factory(mapperProvider, configResolverProvider, logHelperProvider, serviceInterceptorsProvider, dispatchersProvider);
  }

  /**
   * Builds an executor directly from ready values without touching any provider.
   */
  public static ScenarioExecutor newInstance(StepResolver mapper,
      StepExecutionConfigResolver configResolver, LogHelper logHelper,
      Set<ServiceInterceptor> serviceInterceptors, AppCoroutineDispatchers dispatchers) {
    return new ScenarioExecutor(mapper, configResolver, logHelper, serviceInterceptors, dispatchers);
  }
}
