/*
 * Supplies SaveUserVehicleInfoUseCase objects and is wired the same way as the
 * GetUserVehicleInfoUseCase factory. get resolves a UserVehicleDao and an EventBus and passes them
 * to newInstance, which calls the constructor. create only stores the two providers.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo;

import logging.EventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.data.dao.UserVehicleDao;

public final class SaveUserVehicleInfoUseCase_Factory implements Factory<SaveUserVehicleInfoUseCase> {
  private final Provider<UserVehicleDao> userVehicleDaoProvider;

  private final Provider<EventBus> eventBusProvider;

  public SaveUserVehicleInfoUseCase_Factory(Provider<UserVehicleDao> userVehicleDaoProvider,
      Provider<EventBus> eventBusProvider) {
    this.userVehicleDaoProvider = userVehicleDaoProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SaveUserVehicleInfoUseCase get() {
    // Both providers are asked on every call, so no use case instance is cached here.
    return newInstance(userVehicleDaoProvider.get(), eventBusProvider.get());
  }

  public static SaveUserVehicleInfoUseCase_Factory create(
      Provider<UserVehicleDao> userVehicleDaoProvider, Provider<EventBus> eventBusProvider) {
    return new SaveUserVehicleInfoUseCase_Factory(userVehicleDaoProvider, eventBusProvider);
  }

  /**
   * Lets callers build the use case from a DAO and bus they already hold.
   */
  public static SaveUserVehicleInfoUseCase newInstance(UserVehicleDao userVehicleDao,
      EventBus eventBus) {
    return new SaveUserVehicleInfoUseCase(userVehicleDao, eventBus);
  }
}
