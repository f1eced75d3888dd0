/*
 * Builds StepResolver for Dagger from 29 providers covering logging, DAO and repository access,
 * charger speed use cases, the BLE, NFC and FOTA transports, two event buses, coroutine
 * dispatchers, device scanning, XealCore and an Android Context. The constructor and create() only
 * store the providers, and nothing is resolved until get(). get() asks every provider once, in
 * declaration order, and forwards the results positionally to newInstance(), which calls the
 * StepResolver constructor in the same order. Adding, removing or reordering a dependency means
 * changing the fields, both parameter lists, get() and newInstance() together.
 */
package com.elmetec.android.xealnfc.service.util;

import logging.EventBus;
import logging.LogHelper;

import usecase.charging.GetChargerSpeedOptionSelectedUseCase;
import usecase.charging.GetChargerSpeedOptionsUseCase;
import usecase.charging.IsHaveChargerSpeedOptionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;
import com.elmetec.android.xealnfc.service.ble.FOTATransport;
import com.elmetec.android.xealnfc.service.nfc.NfcTransport;
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;

import kc.XealCore;

import app.data.dao.ChargerDataDao;
import app.data.dao.ChargerDataDao2;
import app.data.dao.ChargerTestingRepository;
import app.data.dao.AdminDpoConfigurationDao;
import app.data.dao.EnergyUsageMissingDataDao;
import app.data.dao.EnergyUsageReportingDataDao;
import app.data.dao.LedgerFromNfcDao;
import app.data.dao.MemfaultChunkDao;
import app.data.dao.MiscDao;
import app.data.dao.PendingFirmwareArtifactsDao;
import app.data.dao.ScheduleDao;
import app.data.dao.ProfileRepository; // UserDao is a Kotlin typealias of it
import app.data.dao.UserScheduleDao;
import app.data.dao.UserSchedulersDao;
import app.data.dao.UserTokensForChargerDao;

import app.config.AppCoroutineDispatchers;

import app.device.scan.ScanController;
import app.unplug.GetConnectableDeviceFiltersUseCase;

public final class StepResolver_Factory implements Factory<StepResolver> {
  /**
   * First in every argument list, so get() resolves it before any other provider; a failure here
   * stops the other 28 from being asked.
   */
  private final Provider<LogHelper> logHelperProvider;

  private final Provider<ProfileRepository> userDaoProvider;

  private final Provider<UserTokensForChargerDao> userTokensForChargerDaoProvider;

  private final Provider<UserScheduleDao> userSchedulersForChargerDaoProvider;

  /**
   * Fifth argument; the speed-option use cases are split between this one and the 20th and 21st,
   * so related dependencies are not adjacent in the argument order.
   */
  private final Provider<IsHaveChargerSpeedOptionsUseCase> isHaveChargerSpeedOptionsUseCaseProvider;

  private final Provider<ChargerTestingRepository> adminChargersDaoProvider;

  /**
   * The three transports sit together as the 7th, 8th and 9th arguments; each is resolved again on
   * every get(), so StepResolver receives whatever each provider's binding yields at that moment.
   */
  private final Provider<BleProtocolTransport> bleTransportProvider;

  private final Provider<NfcTransport> nfcTransportProvider;

  private final Provider<FOTATransport> fotaTransportProvider;

  /**
   * Positions 10 through 16 are seven DAO providers in a row; their declared types all differ,
   * which lets the compiler catch a swap among them unless one type is assignable to another.
   */
  private final Provider<LedgerFromNfcDao> historyLedgersDaoProvider;

  private final Provider<AdminDpoConfigurationDao> dpoConfigurationDaoProvider;

  private final Provider<UserSchedulersDao> encryptedLogsDaoProvider;

  private final Provider<ScheduleDao> missingLedgersDaoProvider;

  private final Provider<ChargerDataDao> energyUsageIntervalReportingDaoProvider;

  private final Provider<EnergyUsageReportingDataDao> energyUsageIntervalReportingDataDaoProvider;

  private final Provider<EnergyUsageMissingDataDao> energyUsageIntervalMissingDataDaoProvider;

  /**
   * EventBus and ExecutorEventBus have separate slots, 17th and 18th. ExecutorEventBus_Factory
   * returns a new bus on each get(), so whether StepResolver instances share one ExecutorEventBus
   * depends on how the provider stored below is bound.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<ExecutorEventBus> eventsRepositoryProvider;

  /**
   * Nineteenth argument; the dispatchers object is passed through as is, and this factory does no
   * threading itself, so every get() runs on the caller's thread.
   */
  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<GetChargerSpeedOptionsUseCase> getChargerSpeedOptionsUseCaseProvider;

  private final Provider<GetChargerSpeedOptionSelectedUseCase> getChargerSpeedOptionSelectedUseCaseProvider;

  /**
   * Twenty-second argument, resolved after the charger speed use cases and before the scanner.
   */
  private final Provider<PendingFirmwareArtifactsDao> pendingFirmwareArtifactsDaoProvider;

  /**
   * The scanner and its filter use case are the 23rd and 24th arguments; both are asked for on
   * each get(), like every other provider.
   */
  private final Provider<ScanController> connectableDeviceScannerProvider;

  private final Provider<GetConnectableDeviceFiltersUseCase> getConnectableDeviceFiltersUseCaseProvider;

  /**
   * ChargerDataDao2 is a different type from ChargerDataDao at position 14, so the compiler
   * rejects swapping the two unless one is assignable to the other.
   */
  private final Provider<ChargerDataDao2> firmwareDaoProvider;

  private final Provider<MiscDao> adminMeshNetworkConfigDaoProvider;

  /**
   * Twenty-seventh argument. A failure in any of the last three providers (this one, XealCore or
   * Context) comes only after the 26 earlier providers have already run.
   */
  private final Provider<MemfaultChunkDao> memfaultChunkDaoProvider;

  /**
   * XealCore is resolved late in get(), so any side effect its provider has on get() happens after
   * those of the 27 earlier providers.
   */
  private final Provider<XealCore> xealCoreProvider;

  /**
   * Last slot in every list; which Context arrives depends on the binding behind this provider,
   * not on this class.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Stores references only: no provider is called and none is null-checked, so a null provider
   * surfaces as NullPointerException on the first get(), not here.
   */
  public StepResolver_Factory(Provider<LogHelper> logHelperProvider,
      Provider<ProfileRepository> userDaoProvider,
      Provider<UserTokensForChargerDao> userTokensForChargerDaoProvider,
      Provider<UserScheduleDao> userSchedulersForChargerDaoProvider,
      Provider<IsHaveChargerSpeedOptionsUseCase> isHaveChargerSpeedOptionsUseCaseProvider,
      Provider<ChargerTestingRepository> adminChargersDaoProvider,
      Provider<BleProtocolTransport> bleTransportProvider,
      Provider<NfcTransport> nfcTransportProvider, Provider<FOTATransport> fotaTransportProvider,
      Provider<LedgerFromNfcDao> historyLedgersDaoProvider,
      Provider<AdminDpoConfigurationDao> dpoConfigurationDaoProvider,
      Provider<UserSchedulersDao> encryptedLogsDaoProvider,
      Provider<ScheduleDao> missingLedgersDaoProvider,
      Provider<ChargerDataDao> energyUsageIntervalReportingDaoProvider,
      Provider<EnergyUsageReportingDataDao> energyUsageIntervalReportingDataDaoProvider,
      Provider<EnergyUsageMissingDataDao> energyUsageIntervalMissingDataDaoProvider,
      Provider<EventBus> eventBusProvider, Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<GetChargerSpeedOptionsUseCase> getChargerSpeedOptionsUseCaseProvider,
      Provider<GetChargerSpeedOptionSelectedUseCase> getChargerSpeedOptionSelectedUseCaseProvider,
      Provider<PendingFirmwareArtifactsDao> pendingFirmwareArtifactsDaoProvider,
      Provider<ScanController> connectableDeviceScannerProvider,
      Provider<GetConnectableDeviceFiltersUseCase> getConnectableDeviceFiltersUseCaseProvider,
      Provider<ChargerDataDao2> firmwareDaoProvider,
      Provider<MiscDao> adminMeshNetworkConfigDaoProvider,
      Provider<MemfaultChunkDao> memfaultChunkDaoProvider, Provider<XealCore> xealCoreProvider,
      Provider<Context> appContextProvider) {
    // Field assignment order has no effect on behavior; only the order of arguments in get() and
    // newInstance() decides what reaches StepResolver.
    this.logHelperProvider = logHelperProvider;
    this.userDaoProvider = userDaoProvider;
    this.userTokensForChargerDaoProvider = userTokensForChargerDaoProvider;
    this.userSchedulersForChargerDaoProvider = userSchedulersForChargerDaoProvider;
    this.isHaveChargerSpeedOptionsUseCaseProvider = isHaveChargerSpeedOptionsUseCaseProvider;
    this.adminChargersDaoProvider = adminChargersDaoProvider;
    this.bleTransportProvider = bleTransportProvider;
    this.nfcTransportProvider = nfcTransportProvider;
    this.fotaTransportProvider = fotaTransportProvider;
    this.historyLedgersDaoProvider = historyLedgersDaoProvider;
    this.dpoConfigurationDaoProvider = dpoConfigurationDaoProvider;
    this.encryptedLogsDaoProvider = encryptedLogsDaoProvider;
    this.missingLedgersDaoProvider = missingLedgersDaoProvider;
    this.energyUsageIntervalReportingDaoProvider = energyUsageIntervalReportingDaoProvider;
    this.energyUsageIntervalReportingDataDaoProvider = energyUsageIntervalReportingDataDaoProvider;
    this.energyUsageIntervalMissingDataDaoProvider = energyUsageIntervalMissingDataDaoProvider;
    this.eventBusProvider = eventBusProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getChargerSpeedOptionsUseCaseProvider = getChargerSpeedOptionsUseCaseProvider;
    this.getChargerSpeedOptionSelectedUseCaseProvider = getChargerSpeedOptionSelectedUseCaseProvider;
    this.pendingFirmwareArtifactsDaoProvider = pendingFirmwareArtifactsDaoProvider;
    this.connectableDeviceScannerProvider = connectableDeviceScannerProvider;
    this.getConnectableDeviceFiltersUseCaseProvider = getConnectableDeviceFiltersUseCaseProvider;
    this.firmwareDaoProvider = firmwareDaoProvider;
    this.adminMeshNetworkConfigDaoProvider = adminMeshNetworkConfigDaoProvider;
    this.memfaultChunkDaoProvider = memfaultChunkDaoProvider;
    this.xealCoreProvider = xealCoreProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Each call builds a new StepResolver and asks all 29 providers again; any scoping lives in the
   * providers, not here.
   */
  @Override
  public StepResolver get() {
    // Providers run in the order written. For example, if nfcTransportProvider.get() throws,
    // logHelper through bleTransport have already been resolved, fotaTransport onward are never
    // asked, and no StepResolver is built.
    return newInstance(logHelperProvider.get(), userDaoProvider.get(), userTokensForChargerDaoProvider.get(), userSchedulersForChargerDaoProvider.get(), isHaveChargerSpeedOptionsUseCaseProvider.get(), adminChargersDaoProvider.get(), bleTransportProvider.get(), nfcTransportProvider.get(), fotaTransportProvider.get(), historyLedgersDaoProvider.get(), dpoConfigurationDaoProvider.get(), encryptedLogsDaoProvider.get(), missingLedgersDaoProvider.get(), energyUsageIntervalReportingDaoProvider.get(), energyUsageIntervalReportingDataDaoProvider.get(), energyUsageIntervalMissingDataDaoProvider.get(), eventBusProvider.get(), eventsRepositoryProvider.get(), dispatchersProvider.get(), getChargerSpeedOptionsUseCaseProvider.get(), getChargerSpeedOptionSelectedUseCaseProvider.get(), pendingFirmwareArtifactsDaoProvider.get(), connectableDeviceScannerProvider.get(), getConnectableDeviceFiltersUseCaseProvider.get(), firmwareDaoProvider.get(), adminMeshNetworkConfigDaoProvider.get(), memfaultChunkDaoProvider.get(), xealCoreProvider.get(), appContextProvider.get());
  }

  /**
   * Static route to the constructor with the same 29-parameter order; it resolves nothing.
   */
  public static StepResolver_Factory create(Provider<LogHelper> logHelperProvider,
      Provider<ProfileRepository> userDaoProvider,
      Provider<UserTokensForChargerDao> userTokensForChargerDaoProvider,
      Provider<UserScheduleDao> userSchedulersForChargerDaoProvider,
      Provider<IsHaveChargerSpeedOptionsUseCase> isHaveChargerSpeedOptionsUseCaseProvider,
      Provider<ChargerTestingRepository> adminChargersDaoProvider,
      Provider<BleProtocolTransport> bleTransportProvider,
      Provider<NfcTransport> nfcTransportProvider, Provider<FOTATransport> fotaTransportProvider,
      Provider<LedgerFromNfcDao> historyLedgersDaoProvider,
      Provider<AdminDpoConfigurationDao> dpoConfigurationDaoProvider,
      Provider<UserSchedulersDao> encryptedLogsDaoProvider,
      Provider<ScheduleDao> missingLedgersDaoProvider,
      Provider<ChargerDataDao> energyUsageIntervalReportingDaoProvider,
      Provider<EnergyUsageReportingDataDao> energyUsageIntervalReportingDataDaoProvider,
      Provider<EnergyUsageMissingDataDao> energyUsageIntervalMissingDataDaoProvider,
      Provider<EventBus> eventBusProvider, Provider<ExecutorEventBus> eventsRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<GetChargerSpeedOptionsUseCase> getChargerSpeedOptionsUseCaseProvider,
      Provider<GetChargerSpeedOptionSelectedUseCase> getChargerSpeedOptionSelectedUseCaseProvider,
      Provider<PendingFirmwareArtifactsDao> pendingFirmwareArtifactsDaoProvider,
      Provider<ScanController> connectableDeviceScannerProvider,
      Provider<GetConnectableDeviceFiltersUseCase> getConnectableDeviceFiltersUseCaseProvider,
      Provider<ChargerDataDao2> firmwareDaoProvider,
      Provider<MiscDao> adminMeshNetworkConfigDaoProvider,
      Provider<MemfaultChunkDao> memfaultChunkDaoProvider, Provider<XealCore> xealCoreProvider,
      Provider<Context> appContextProvider) {
    // Passed positionally; since all 29 declared types differ, a misordered pair fails to compile
    // unless one type is assignable to the other.
    return new StepResolver_Factory(logHelperProvider, userDaoProvider, userTokensForChargerDaoProvider, userSchedulersForChargerDaoProvider, isHaveChargerSpeedOptionsUseCaseProvider, adminChargersDaoProvider, bleTransportProvider, nfcTransportProvider, fotaTransportProvider, historyLedgersDaoProvider, dpoConfigurationDaoProvider, encryptedLogsDaoProvider, missingLedgersDaoProvider, energyUsageIntervalReportingDaoProvider, energyUsageIntervalReportingDataDaoProvider, energyUsageIntervalMissingDataDaoProvider, eventBusProvider, eventsRepositoryProvider, dispatchersProvider, getChargerSpeedOptionsUseCaseProvider, getChargerSpeedOptionSelectedUseCaseProvider, pendingFirmwareArtifactsDaoProvider, connectableDeviceScannerProvider, getConnectableDeviceFiltersUseCaseProvider, firmwareDaoProvider, adminMeshNetworkConfigDaoProvider, memfaultChunkDaoProvider, xealCoreProvider, appContextProvider);
  }

  /**
   * Builds a StepResolver from already resolved objects, skipping providers entirely, so it suits
   * callers that hold every dependency; it returns a new object on each call.
   */
  public static StepResolver newInstance(LogHelper logHelper, ProfileRepository userDao,
      UserTokensForChargerDao userTokensForChargerDao,
      UserScheduleDao userSchedulersForChargerDao,
      IsHaveChargerSpeedOptionsUseCase isHaveChargerSpeedOptionsUseCase,
      ChargerTestingRepository adminChargersDao, BleProtocolTransport bleTransport,
      NfcTransport nfcTransport, FOTATransport fotaTransport, LedgerFromNfcDao historyLedgersDao,
      AdminDpoConfigurationDao dpoConfigurationDao, UserSchedulersDao encryptedLogsDao,
      ScheduleDao missingLedgersDao, ChargerDataDao energyUsageIntervalReportingDao,
      EnergyUsageReportingDataDao energyUsageIntervalReportingDataDao,
      EnergyUsageMissingDataDao energyUsageIntervalMissingDataDao, EventBus eventBus,
      ExecutorEventBus eventsRepository, AppCoroutineDispatchers dispatchers,
      GetChargerSpeedOptionsUseCase getChargerSpeedOptionsUseCase,
      GetChargerSpeedOptionSelectedUseCase getChargerSpeedOptionSelectedUseCase,
      PendingFirmwareArtifactsDao pendingFirmwareArtifactsDao,
      ScanController connectableDeviceScanner,
      GetConnectableDeviceFiltersUseCase getConnectableDeviceFiltersUseCase,
      ChargerDataDao2 firmwareDao, MiscDao adminMeshNetworkConfigDao,
      MemfaultChunkDao memfaultChunkDao, XealCore xealCore, Context appContext) {
    // Forwards the 29 values unchanged and in the same order; this static method keeps no
    // reference to them afterward.
    return new StepResolver(logHelper, userDao, userTokensForChargerDao, userSchedulersForChargerDao, isHaveChargerSpeedOptionsUseCase, adminChargersDao, bleTransport, nfcTransport, fotaTransport, historyLedgersDao, dpoConfigurationDao, encryptedLogsDao, missingLedgersDao, energyUsageIntervalReportingDao, energyUsageIntervalReportingDataDao, energyUsageIntervalMissingDataDao, eventBus, eventsRepository, dispatchers, getChargerSpeedOptionsUseCase, getChargerSpeedOptionSelectedUseCase, pendingFirmwareArtifactsDao, connectableDeviceScanner, getConnectableDeviceFiltersUseCase, firmwareDao, adminMeshNetworkConfigDao, memfaultChunkDao, xealCore, appContext);
  }
}
