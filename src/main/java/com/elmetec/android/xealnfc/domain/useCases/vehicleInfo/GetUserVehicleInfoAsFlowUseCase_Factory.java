/*
 * Supplies GetUserVehicleInfoAsFlowUseCase objects to the injection graph. get pulls a
 * UserVehicleDao from the stored provider and passes it to newInstance, which calls the use case
 * constructor. create only wraps a provider in a new factory. newInstance can also be called
 * directly when a DAO is already at hand.
 */
package com.elmetec.android.xealnfc.domain.useCases.vehicleInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.data.dao.UserVehicleDao;

public final class GetUserVehicleInfoAsFlowUseCase_Factory implements Factory<GetUserVehicleInfoAsFlowUseCase> {
  private final Provider<UserVehicleDao> userVehicleDaoProvider;

  public GetUserVehicleInfoAsFlowUseCase_Factory(Provider<UserVehicleDao> userVehicleDaoProvider) {
    this.userVehicleDaoProvider = userVehicleDaoProvider;
  }

  @Override
  public GetUserVehicleInfoAsFlowUseCase get() {
    // The provider is asked on every call, so each get returns a fresh use case even when the DAO
    // itself is shared.
    return newInstance(userVehicleDaoProvider.get());
  }

  public static GetUserVehicleInfoAsFlowUseCase_Factory create(
      Provider<UserVehicleDao> userVehicleDaoProvider) {
    return new GetUserVehicleInfoAsFlowUseCase_Factory(userVehicleDaoProvider);
  }

  public static GetUserVehicleInfoAsFlowUseCase newInstance(UserVehicleDao userVehicleDao) {
    return new GetUserVehicleInfoAsFlowUseCase(userVehicleDao);
  }
}
