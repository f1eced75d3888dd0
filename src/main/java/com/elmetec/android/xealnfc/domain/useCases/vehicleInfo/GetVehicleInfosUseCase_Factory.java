/*
 * Supplies GetVehicleInfosUseCase objects from three providers: the Application, a LogHelper and
 * an EventBus. get resolves all three each time and passes them to newInstance, which calls the
 * constructor. create only stores the providers. Unlike the other vehicle info factories here, it
 * takes no UserVehicleDao.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo;

import logging.EventBus;
import logging.LogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Application;

public final class GetVehicleInfosUseCase_Factory implements Factory<GetVehicleInfosUseCase> {
  /**
   * Yields the Application, which the use case receives under the parameter name context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<LogHelper> logHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  public GetVehicleInfosUseCase_Factory(Provider<Application> contextProvider,
      Provider<LogHelper> logHelperProvider, Provider<EventBus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.logHelperProvider = logHelperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GetVehicleInfosUseCase get() {
    // Resolution order matches the constructor: Application, then LogHelper, then EventBus. No
    // instance is kept between calls.
    return newInstance(contextProvider.get(), logHelperProvider.get(), eventBusProvider.get());
  }

  public static GetVehicleInfosUseCase_Factory create(Provider<Application> contextProvider,
      Provider<LogHelper> logHelperProvider, Provider<EventBus> eventBusProvider) {
    return new GetVehicleInfosUseCase_Factory(contextProvider, logHelperProvider, eventBusProvider);
  }

  public static GetVehicleInfosUseCase newInstance(Application context, LogHelper logHelper,
      EventBus eventBus) {
    return new GetVehicleInfosUseCase(context, logHelper, eventBus);
  }
}
