/*
 * Supplies SequentialScenarioExecutor objects. It uses the same five providers as the other
 * executor factories plus a sixth, an Integer provider whose value reaches the constructor as
 * pendingScenariosReplay. create stores all six. get resolves them in constructor order and passes
 * them to newInstance, which calls the constructor. No executor is cached between calls.
 */
package com.elmetec.android.xealnfc.service;

import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.elmetec.android.xealnfc.service.util.ServiceInterceptor;
import com.elmetec.android.xealnfc.service.util.StepResolver;

import java.util.Set;

import app.config.AppCoroutineDispatchers;

public final class SequentialScenarioExecutor_Factory implements Factory<SequentialScenarioExecutor> {
  private final Provider<StepResolver> mapperProvider;

  private final Provider<StepExecutionConfigResolver> configResolverProvider;

  private final Provider<LogHelper> logHelperProvider;

  private final Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  /**
   * Boxed Integer provider. Its value is unboxed to int when it is passed to newInstance.
   */
  private final Provider<Integer> pendingScenariosReplayProvider;

  public SequentialScenarioExecutor_Factory(Provider<StepResolver> mapperProvider,
      Provider<StepExecutionConfigResolver> configResolverProvider,
      Provider<LogHelper> logHelperProvider,
      Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<Integer> pendingScenariosReplayProvider) {
    this.mapperProvider = mapperProvider;
    this.configResolverProvider = configResolverProvider;
    this.logHelperProvider = logHelperProvider;
    this.serviceInterceptorsProvider = serviceInterceptorsProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.pendingScenariosReplayProvider = pendingScenariosReplayProvider;
  }

  @Override
  public SequentialScenarioExecutor get() {
    // The Integer from pendingScenariosReplayProvider is auto-unboxed for the int parameter. A
    // null from that provider therefore throws NullPointerException here, before any executor
    // exists. A provider returning 3, for example, yields a pendingScenariosReplay of 3.
    return newInstance(mapperProvider.get(), configResolverProvider.get(), logHelperProvider.get(), serviceInterceptorsProvider.get(), dispatchersProvider.get(), pendingScenariosReplayProvider.get());
  }

  public static SequentialScenarioExecutor_Factory create(Provider<StepResolver> mapperProvider,
      Provider<StepExecutionConfigResolver> configResolverProvider,
      Provider<LogHelper> logHelperProvider,
      Provider<Set<ServiceInterceptor>> serviceInterceptorsProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<Integer> pendingScenariosReplayProvider) {
    return new SequentialScenarioExecutor_Factory(mapperProvider, configResolverProvider, logHelperProvider, serviceInterceptorsProvider, dispatchersProvider, pendingScenariosReplayProvider);
  }

  /**
   * Takes a primitive int rather than Integer, so direct callers cannot pass null for the replay
   * count.
   */
  public static SequentialScenarioExecutor newInstance(StepResolver mapper,
      StepExecutionConfigResolver configResolver, LogHelper logHelper,
      Set<ServiceInterceptor> serviceInterceptors, AppCoroutineDispatchers dispatchers,
      int pendingScenariosReplay) {
    return new SequentialScenarioExecutor(mapper, configResolver, logHelper, serviceInterceptors, dispatchers, pendingScenariosReplay);
  }
}
