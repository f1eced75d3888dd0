/*
 * Builds CrashReporterInterceptor for Dagger from two providers, one for AppCoroutineDispatchers
 * and one for RecordScenarioFailureUseCase. create() stores them, and get() resolves both at call
 * time and hands them to newInstance(), which can also be called directly with ready objects.
 */
package com.elmetec.android.xealnfc.service.util;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.config.AppCoroutineDispatchers;
import app.scenario.failure.RecordScenarioFailureUseCase;

public final class CrashReporterInterceptor_Factory implements Factory<CrashReporterInterceptor> {
  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<RecordScenarioFailureUseCase> recordScenarioFailureUseCaseProvider;

  public CrashReporterInterceptor_Factory(Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<RecordScenarioFailureUseCase> recordScenarioFailureUseCaseProvider) {
    // There is no null check here, so a null provider only fails, with NullPointerException, when
    // get() calls it.
    this.dispatchersProvider = dispatchersProvider;
    this.recordScenarioFailureUseCaseProvider = recordScenarioFailureUseCaseProvider;
  }

  @Override
  public CrashReporterInterceptor get() {
    // Java evaluates arguments left to right, so the dispatchers are resolved first; if that
    // provider throws, the use case provider is never asked.
    return newInstance(dispatchersProvider.get(), recordScenarioFailureUseCaseProvider.get());
  }

  public static CrashReporterInterceptor_Factory create(
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<RecordScenarioFailureUseCase> recordScenarioFailureUseCaseProvider) {
    return new CrashReporterInterceptor_Factory(dispatchersProvider, recordScenarioFailureUseCaseProvider);
  }

  public static CrashReporterInterceptor newInstance(AppCoroutineDispatchers dispatchers,
      RecordScenarioFailureUseCase recordScenarioFailureUseCase) {
    return new CrashReporterInterceptor(dispatchers, recordScenarioFailureUseCase);
  }
}
