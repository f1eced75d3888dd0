/*
 * Supplies GetUserVehicleInfoUseCase objects. get resolves a UserVehicleDao and an EventBus from
 * the two stored providers and hands both to newInstance, which calls the constructor. create
 * wraps the providers in a new factory without resolving either of them.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo;

import logging.EventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.data.dao.UserVehicleDao;

public final class GetUserVehicleInfoUseCase_Factory implements Factory<GetUserVehicleInfoUseCase> {
  private final Provider<UserVehicleDao> userVehicleDaoProvider;

  private final Provider<EventBus> eventBusProvider;

  public GetUserVehicleInfoUseCase_Factory(Provider<UserVehicleDao> userVehicleDaoProvider,
      Provider<EventBus> eventBusProvider) {
    this.userVehicleDaoProvider = userVehicleDaoProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GetUserVehicleInfoUseCase get() {
    // Providers are resolved on every call in constructor argument order, DAO first, so each get
    // yields a new use case.
    return newInstance(userVehicleDaoProvider.get(), eventBusProvider.get());
  }

  public static GetUserVehicleInfoUseCase_Factory create(
      Provider<UserVehicleDao> userVehicleDaoProvider, Provider<EventBus> eventBusProvider) {
    return new GetUserVehicleInfoUseCase_Factory(userVehicleDaoProvider, eventBusProvider);
  }

  /**
   * Builds the use case directly from ready values and bypasses both providers.
   */
  public static GetUserVehicleInfoUseCase newInstance(UserVehicleDao userVehicleDao,
      EventBus eventBus) {
    return new GetUserVehicleInfoUseCase(userVehicleDao, eventBus);
  }
}
