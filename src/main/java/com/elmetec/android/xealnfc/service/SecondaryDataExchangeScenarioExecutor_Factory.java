/*
 * Supplies SecondaryDataExchangeScenarioExecutor objects and takes exactly the same five
 * providers, in the same order, as the ScenarioExecutor factory. create stores them. get resolves
 * each one and passes the results to newInstance, which calls the constructor. Each get yields a
 * new executor.
 */
package com.elmetec.android.xealnfc.service;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.elmetec.android.xealnfc.service.util.ServiceInterceptor;
import com.elmetec.android.xealnfc.service.util.StepResolver;

import java.util.Set;

import app.config.AppCoroutineDispatchers;

public final class SecondaryDataExchangeScenarioExecutor_Factory implements Factory<SecondaryDataExchangeScenarioExecutor> {
  /**
   * Provides a StepResolver. The field name mapper matches the constructor parameter it feeds.
   */
  private final Provider<StepResolver> mapperProvider;

  private final Provider<StepExecutionConfigResolver> configResolverProvider;

  private final Provider<LogHelper> logHelperProvider;

  /**
   * The interceptor set arrives in one get and is passed on as is, with no null or emptiness
   * check.
   */
  private final Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public SecondaryDataExchangeScenarioExecutor_Factory(Provider<StepResolver> mapperProvider,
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
  public SecondaryDataExchangeScenarioExecutor get() {
    // Every provider is asked on each call, so the executor receives whatever those bindings
    // return at that moment.
    return newInstance(mapperProvider.get(), configResolverProvider.get(), logHelperProvider.get(), serviceInterceptorsProvider.get(), dispatchersProvider.get());
  }

  public static SecondaryDataExchangeScenarioExecutor_Factory create(
      Provider<StepResolver> mapperProvider,
      Provider<StepExecutionConfigResolver> configResolverProvider,
      Provider<LogHelper> logHelperProvider,
      Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new SecondaryDataExchangeScenarioExecutor_Factory(mapperProvider, configResolverProvider, logHelperProvider, serviceInterceptorsProvider, dispatchersProvider);
  }

  /**
   * Lets callers build an executor directly from ready values and bypass the providers entirely.
   */
  public static SecondaryDataExchangeScenarioExecutor newInstance(StepResolver mapper,
      StepExecutionConfigResolver configResolver, LogHelper logHelper,
      Set<ServiceInterceptor> serviceInterceptors, AppCoroutineDispatchers dispatchers) {
    return new SecondaryDataExchangeScenarioExecutor(mapper, configResolver, logHelper, serviceInterceptors, dispatchers);
  }
}
