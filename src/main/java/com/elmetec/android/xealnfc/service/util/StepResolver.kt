/*
 * Turns each ServiceStep of an execution plan into the Executable command that carries it out,
 * acting as the service layer's CommandMapper. StepResolver receives its DAOs, transports, use
 * cases and helpers through the constructor and hands each command only the subset it needs.
 * Transports and DAOs are single shared instances, and several commands built for different steps
 * get the same one. For example, bleTransport goes to the select, connect, disconnect and OTA5
 * commands, so state held inside that transport is seen by each of them. ExecutionConfigProperties
 * is read only for the CheckRequiredCondition step, and a step with no branch throws
 * IllegalArgumentException.
 */
package com.elmetec.android.xealnfc.service.util

import logging.EventBus
import logging.LogHelper

import app.device.scan.ScanController

import usecase.charging.GetChargerSpeedOptionSelectedUseCase
import usecase.charging.GetChargerSpeedOptionsUseCase
import usecase.charging.IsHaveChargerSpeedOptionsUseCase

import app.unplug.GetConnectableDeviceFiltersUseCase

import android.content.Context

import com.elmetec.android.xealnfc.service.GetNearestBleDevice
import com.elmetec.android.xealnfc.service.base.CommandMapper
import com.elmetec.android.xealnfc.service.base.ExecutionConfigProperties
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.ble.FOTATransport
import com.elmetec.android.xealnfc.service.command.AsyncBleConnect
import com.elmetec.android.xealnfc.service.command.BleConnect
import com.elmetec.android.xealnfc.service.command.CheckBoostAvailability
import com.elmetec.android.xealnfc.service.command.CheckChargingState
import com.elmetec.android.xealnfc.service.command.CheckRequiredCondition
import com.elmetec.android.xealnfc.service.command.CheckSpeedOptionsAvailableForCharger
import com.elmetec.android.xealnfc.service.command.ConnectEVSE
import com.elmetec.android.xealnfc.service.command.DisconnectAsyncConnection
import com.elmetec.android.xealnfc.service.command.DisconnectEVSE
import com.elmetec.android.xealnfc.service.command.DisconnectTransport
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.command.ExecuteWifiMeshTest
import com.elmetec.android.xealnfc.service.command.FOTAGetBoardType
import com.elmetec.android.xealnfc.service.command.FOTAGetBoardVersion
import com.elmetec.android.xealnfc.service.command.FOTAGetChargerId
import com.elmetec.android.xealnfc.service.command.FOTAGetFirmwareVersion
import com.elmetec.android.xealnfc.service.command.FOTAGetNewVersionNumber
import com.elmetec.android.xealnfc.service.command.FOTAGetProtocolId
import com.elmetec.android.xealnfc.service.command.FOTAGetVersionNumber
import com.elmetec.android.xealnfc.service.command.FOTAReset
import com.elmetec.android.xealnfc.service.command.FOTAUploadFirmware
import com.elmetec.android.xealnfc.service.command.FOTAVerification
import com.elmetec.android.xealnfc.service.command.FOTAWaitForStatus
import com.elmetec.android.xealnfc.service.command.FOTAWriteFileSize
import com.elmetec.android.xealnfc.service.command.GetChargerId
import com.elmetec.android.xealnfc.service.command.GetChargerInfo
import com.elmetec.android.xealnfc.service.command.GetChargingSessionResults
import com.elmetec.android.xealnfc.service.command.GetEVSEInfo
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageMissingReportingData
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingData
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingDataDataLastRecord
import com.elmetec.android.xealnfc.service.command.GetFirmwareVersion
import com.elmetec.android.xealnfc.service.command.GetLedgerHistoryRecords
import com.elmetec.android.xealnfc.service.command.GetLedgerLastRecord
import com.elmetec.android.xealnfc.service.command.GetLedgerMissedHistoryRecords
import com.elmetec.android.xealnfc.service.command.GetLogLastRecordedSequenceNumber
import com.elmetec.android.xealnfc.service.command.GetLogRecordsEncryptedForServer
import com.elmetec.android.xealnfc.service.command.GetLogRecordsPlain
import com.elmetec.android.xealnfc.service.command.GetMacAddress
import com.elmetec.android.xealnfc.service.command.GetScheduledPrice
import com.elmetec.android.xealnfc.service.command.GetServiceInfo
import com.elmetec.android.xealnfc.service.command.GetTemporaryAdminToken
import com.elmetec.android.xealnfc.service.command.OTA5
import com.elmetec.android.xealnfc.service.command.NorviRia
import com.elmetec.android.xealnfc.service.command.ReadMemfaultData
import com.elmetec.android.xealnfc.service.command.ReadRVNLogData
import com.elmetec.android.xealnfc.service.command.ResetModule
import com.elmetec.android.xealnfc.service.command.ResetModuleEmergency
import com.elmetec.android.xealnfc.service.command.SetAuth
import com.elmetec.android.xealnfc.service.command.SetCSOParams
import com.elmetec.android.xealnfc.service.command.SetCSOTokenId
import com.elmetec.android.xealnfc.service.command.SetDpoConfig
import com.elmetec.android.xealnfc.service.command.SetEnergyUsageIntervalData
import com.elmetec.android.xealnfc.service.command.SetInitialSetupData
import com.elmetec.android.xealnfc.service.command.SetInitialSetupPassword
import com.elmetec.android.xealnfc.service.command.SetReadyToReadMemfault
import com.elmetec.android.xealnfc.service.command.SetReadyToReadRVNLogs
import com.elmetec.android.xealnfc.service.command.SetSchedule
import com.elmetec.android.xealnfc.service.command.SetTimestamp
import com.elmetec.android.xealnfc.service.command.SetUserToken
import com.elmetec.android.xealnfc.service.command.SetUserTokenInContext
import com.elmetec.android.xealnfc.service.command.SetWifiMeshConfig
import com.elmetec.android.xealnfc.service.command.SetWifiMeshConfigRoot
import com.elmetec.android.xealnfc.service.command.SetWorkMode
import com.elmetec.android.xealnfc.service.command.StartCharging
import com.elmetec.android.xealnfc.service.command.StopCharging
import com.elmetec.android.xealnfc.service.command.UseBleTransport
import com.elmetec.android.xealnfc.service.command.UseNFCTransport
import com.elmetec.android.xealnfc.service.command.XealOTA4
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.nfc.NfcTransport
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus

import kc.XealCore

import app.data.dao.ChargerDataDao
import app.data.dao.ChargerDataDao2
import app.data.dao.ChargerTestingRepository
import app.data.dao.EnergyUsageMissingDataDao
import app.data.dao.EnergyUsageReportingDataDao
import app.data.dao.LedgerFromNfcDao
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.MiscDao
import app.data.dao.UserSchedulersDao
import app.data.dao.MemfaultChunkDao
import app.data.dao.ScheduleDao
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.PendingFirmwareArtifactsDao
import app.data.dao.UserTokensForChargerDao

import app.config.AppCoroutineDispatchers

/**
 * Holds references only and keeps no mutable state of its own, so map can be called repeatedly,
 * for steps in any order. To see which store a command reads or writes, follow each parameter's
 * declared type, because map passes on the property exactly as declared.
 */
class StepResolver(
    private val logHelper: LogHelper,
    private val userDao: UserDao,
    private val userTokensForChargerDao: UserTokensForChargerDao,
    private val userSchedulersForChargerDao: UserScheduleDao,
    private val isHaveChargerSpeedOptionsUseCase: IsHaveChargerSpeedOptionsUseCase,
    private val adminChargersDao: ChargerTestingRepository,
    private val bleTransport: BleProtocolTransport,
    private val nfcTransport: NfcTransport,
    private val fotaTransport: FOTATransport,
    private val historyLedgersDao: LedgerFromNfcDao,
    private val dpoConfigurationDao: AdminDpoConfigurationDao,
    private val encryptedLogsDao: UserSchedulersDao,
    private val missingLedgersDao: ScheduleDao,
    private val energyUsageIntervalReportingDao: ChargerDataDao,
    private val energyUsageIntervalReportingDataDao: EnergyUsageReportingDataDao,
    private val energyUsageIntervalMissingDataDao: EnergyUsageMissingDataDao,
    private val eventBus: EventBus,
    private val eventsRepository: ExecutorEventBus,
    private val dispatchers: AppCoroutineDispatchers,
    private val getChargerSpeedOptionsUseCase: GetChargerSpeedOptionsUseCase,
    private val getChargerSpeedOptionSelectedUseCase: GetChargerSpeedOptionSelectedUseCase,
    private val pendingFirmwareArtifactsDao: PendingFirmwareArtifactsDao,
    private val connectableDeviceScanner: ScanController,
    private val getConnectableDeviceFiltersUseCase: GetConnectableDeviceFiltersUseCase,
    private val firmwareDao: ChargerDataDao2,
    private val adminMeshNetworkConfigDao : MiscDao,

    private val memfaultChunkDao : MemfaultChunkDao,
    private val xealCore : XealCore,
    private val appContext : Context
) : CommandMapper {

    // Dispatches on the step with a single when expression and returns the command built for it.
    // map itself calls no method on that command, so the step's work happens only when the caller
    // executes the returned Executable. A step without a branch falls to the final else, which
    // throws IllegalArgumentException naming the step. A new ServiceStep value therefore needs a
    // matching branch here, or any plan that contains it fails at mapping time.
    override fun map(step: ServiceStep, config: ExecutionConfigProperties): Executable {
        return when (step) {
            // The three work-mode steps share one command class and differ only in the
            // ServiceWorkMode constant: AdminWorkMode gives ADMIN, UserWorkMode gives USER and
            // StorageWorkMode gives STORAGE.
            ServiceStep.AdminWorkMode -> SetWorkMode(logHelper,
                ServiceWorkMode.ADMIN
            )
            ServiceStep.UserWorkMode -> SetWorkMode(logHelper,
                ServiceWorkMode.USER
            )
            ServiceStep.StorageWorkMode -> SetWorkMode(logHelper,
                ServiceWorkMode.STORAGE
            )

            ServiceStep.GetMacAddress -> GetMacAddress(logHelper)
            // GetChargerId receives the user, token and schedule stores plus the coroutine
            // dispatchers, whereas GetMacAddress above gets only the logger.
            ServiceStep.GetChargerId -> GetChargerId(
                logHelper,
                userDao,
                userTokensForChargerDao,
                userSchedulersForChargerDao,
                dispatchers
            )
            // The transport-selection steps get the event repository and dispatchers alongside a
            // transport; only the NFC variant also receives the EventBus.
            ServiceStep.UseBleTransport -> UseBleTransport(logHelper, bleTransport,
                eventsRepository, dispatchers
            )
            // UseFOTATransport reuses the UseBleTransport class but passes fotaTransport, so the
            // two steps differ only in which transport instance the command is given.
            ServiceStep.UseFOTATransport -> UseBleTransport(logHelper, fotaTransport,
                eventsRepository, dispatchers
            )
            ServiceStep.UseNfcTransport -> UseNFCTransport(logHelper, nfcTransport,
                eventsRepository, eventBus, dispatchers
            )
            // Both connect variants are handed the same bleTransport instance that UseBleTransport
            // receives.
            ServiceStep.AsyncBleConnect -> AsyncBleConnect(logHelper, bleTransport)
            ServiceStep.BleConnect -> BleConnect(logHelper, bleTransport)

            // DisconnectAsyncConnection is given bleTransport directly, while DisconnectTransport
            // gets only the logger and so gets no transport from this resolver.
            ServiceStep.DisconnectAsyncConnection -> DisconnectAsyncConnection(logHelper, bleTransport)
            ServiceStep.DisconnectTransport -> DisconnectTransport(logHelper)
            // These protocol steps are built with the logger alone and take nothing else from this
            // resolver's dependencies.
            ServiceStep.SetUserToken -> SetUserToken(logHelper)
            ServiceStep.SetSchedule -> SetSchedule(logHelper)
            ServiceStep.GetScheduledPrice -> GetScheduledPrice(logHelper)
            ServiceStep.StartCharging -> StartCharging(logHelper)
            ServiceStep.StopCharging -> StopCharging(logHelper)
            ServiceStep.SetTimestamp -> SetTimestamp(logHelper)
            // GetLedgerLastRecord and GetLedgerHistoryRecords both receive historyLedgersDao, so
            // they share one ledger store; only the last-record command also gets dispatchers.
            ServiceStep.GetLedgerLastRecord -> GetLedgerLastRecord(
                logHelper,
                historyLedgersDao,
                dispatchers
            )
            ServiceStep.GetChargingSessionResults -> GetChargingSessionResults(logHelper)
            ServiceStep.SetCSOTokenId -> SetCSOTokenId(logHelper)
            ServiceStep.GetFirmwareVersion -> GetFirmwareVersion(logHelper)
            ServiceStep.GetServiceInfo -> GetServiceInfo(logHelper)
            ServiceStep.GetEVSEInfo -> GetEVSEInfo(logHelper)
            ServiceStep.ResetModule -> ResetModule(logHelper)
            ServiceStep.ResetModuleEmergency -> ResetModuleEmergency(logHelper)
            ServiceStep.GetLogLastRecordedSequenceNumber -> GetLogLastRecordedSequenceNumber(logHelper)
            // Plain log retrieval gets the event repository but no DAO, while the encrypted
            // variant below also receives encryptedLogsDao.
            ServiceStep.GetLogRecordsPlain -> GetLogRecordsPlain(
                eventsRepository,
                logHelper,
                dispatchers
            )
            ServiceStep.GetLogRecordsEncryptedForServer -> GetLogRecordsEncryptedForServer(
                eventsRepository, logHelper, encryptedLogsDao, dispatchers
            )
            ServiceStep.GetLedgerHistoryRecords -> GetLedgerHistoryRecords(
                logHelper,
                historyLedgersDao
            )
            // Missed ledger records go to missingLedgersDao, a different store from the one the
            // other two ledger steps use.
            ServiceStep.GetLedgerMissedHistoryRecords -> GetLedgerMissedHistoryRecords(
                logHelper,
                missingLedgersDao
            )

            ServiceStep.ConnectEVSE -> ConnectEVSE(logHelper)
            ServiceStep.DisconnectEVSE -> DisconnectEVSE(logHelper)
            ServiceStep.SetInitialSetupPassword -> SetInitialSetupPassword(logHelper)
            ServiceStep.SetInitialSetupData -> SetInitialSetupData(logHelper)
            // Among all the branches, only GetTemporaryAdminToken receives adminChargersDao.
            ServiceStep.GetTemporaryAdminToken -> GetTemporaryAdminToken(
                logHelper,
                userDao,
                userTokensForChargerDao,
                adminChargersDao,
                dispatchers
            )
            ServiceStep.CheckChargingState -> CheckChargingState(logHelper)
            // This constructor takes the use case first and the logger second, unlike most
            // constructors here, which lead with logHelper.
            ServiceStep.CheckSpeedOptionsAvailableForCharger -> CheckSpeedOptionsAvailableForCharger(
                isHaveChargerSpeedOptionsUseCase,
                logHelper
            )
            // SetEnergyUsageIntervalData and the missing-data step both receive
            // energyUsageIntervalReportingDao. GetEnergyUsageReportingData below uses the separate
            // energyUsageIntervalReportingDataDao instead.
            ServiceStep.SetEnergyUsageIntervalData ->
                SetEnergyUsageIntervalData(logHelper, energyUsageIntervalReportingDao)
            // The step name and the command class name differ here. The command also gets
            // energyUsageIntervalMissingDataDao and dispatchers.
            ServiceStep.GetEnergyUsageMissingLogsData ->
                GetEnergyUsageMissingReportingData(
                    logHelper, energyUsageIntervalReportingDao, energyUsageIntervalMissingDataDao, dispatchers)
            ServiceStep.GetEnergyUsageReportingDataLastRecord ->
                GetEnergyUsageReportingDataDataLastRecord(logHelper)
            ServiceStep.GetEnergyUsageReportingData -> GetEnergyUsageReportingData(logHelper, energyUsageIntervalReportingDataDao,dispatchers)
            // This is the only branch that reads config. The condition is fixed into the command
            // at mapping time, so the check uses the value present when map was called.
            ServiceStep.CheckRequiredCondition -> CheckRequiredCondition(logHelper, config.condition)
            ServiceStep.CheckBoostAvailability -> CheckBoostAvailability(logHelper)
            // SetCSOParams receives both speed-option use cases, which
            // CheckSpeedOptionsAvailableForCharger above does not.
            ServiceStep.SetCSOParams -> SetCSOParams(
                getChargerSpeedOptionsUseCase,
                getChargerSpeedOptionSelectedUseCase,
                logHelper
            )
            // Most FOTA query steps get only the logger. FOTAVerification takes the user and token
            // stores, FOTAUploadFirmware takes the event repository and dispatchers, and
            // FOTAGetProtocolId takes the pending-artifact and firmware stores.
            ServiceStep.FOTAGetChargerId -> FOTAGetChargerId(logHelper)
            ServiceStep.FOTAVerification -> FOTAVerification(logHelper, userDao, userTokensForChargerDao)
            ServiceStep.FOTAWaitForStatus -> FOTAWaitForStatus(logHelper)
            ServiceStep.FOTAGetVersionNumber -> FOTAGetVersionNumber(logHelper)
            ServiceStep.FOTAGetBoardType -> FOTAGetBoardType(logHelper)
            ServiceStep.FOTAGetBoardVersion -> FOTAGetBoardVersion(logHelper)
            ServiceStep.FOTAGetFWVersion -> FOTAGetFirmwareVersion(logHelper)
            ServiceStep.FOTAGetNewVersionNumber -> FOTAGetNewVersionNumber(logHelper)
            ServiceStep.FOTAUploadFirmware -> FOTAUploadFirmware(logHelper, eventsRepository, dispatchers)
            // SetAuth gets the same user, token and schedule stores as GetChargerId, but no
            // dispatchers.
            ServiceStep.SetAuth -> SetAuth(logHelper, userDao, userTokensForChargerDao, userSchedulersForChargerDao)
            ServiceStep.GetChargerInfo -> GetChargerInfo(logHelper)
            ServiceStep.FOTAGetProtocolId -> FOTAGetProtocolId(logHelper, pendingFirmwareArtifactsDao,firmwareDao)
            ServiceStep.FOTAReset -> FOTAReset(logHelper)
            ServiceStep.FOTAWriteFileSize -> FOTAWriteFileSize(logHelper)
            // XealOTA4 receives the same three arguments, in the same order, as
            // FOTAUploadFirmware.
            ServiceStep.XealOTA4 -> XealOTA4(logHelper, eventsRepository, dispatchers)
            // The XealOTA5 step maps to the OTA5 class. Among the update commands, only OTA5
            // receives bleTransport and the application Context.
            ServiceStep.XealOTA5 -> OTA5(bleTransport,eventsRepository,dispatchers,appContext,logHelper)
            // GetNearestBleDevice is imported from the service package rather than the command
            // package. It gets the scan controller together with the filter use case, the
            // dispatchers and the EventBus.
            ServiceStep.GetNearestBleDevice -> GetNearestBleDevice(
                logHelper,
                connectableDeviceScanner,
                getConnectableDeviceFiltersUseCase,
                dispatchers,
                eventBus
            )
            // SetDpoConfig takes its DAO before the logger.
            ServiceStep.SetDpoConfig -> SetDpoConfig(dpoConfigurationDao, logHelper)

            // The three Wi-Fi mesh steps share adminMeshNetworkConfigDao; only the two SetWifiMesh
            // steps also receive the token and user stores.
            ServiceStep.ExecuteWifiMeshTest -> ExecuteWifiMeshTest(adminMeshNetworkConfigDao,logHelper)
            ServiceStep.SetWifiMeshRootConfig -> SetWifiMeshConfigRoot(adminMeshNetworkConfigDao, userTokensForChargerDao, userDao, logHelper)
            ServiceStep.SetWifiMeshConfig -> SetWifiMeshConfig(adminMeshNetworkConfigDao, userTokensForChargerDao, userDao, logHelper)
            // The parentheses around these constructor calls only group the expression and do not
            // change the value returned.
            ServiceStep.ReadMemfaultData -> (ReadMemfaultData(logHelper, dispatchers,memfaultChunkDao))
            ServiceStep.SetReadyToReadMemfault -> (SetReadyToReadMemfault(logHelper))
            // SetUserTokenInContext receives the token and user stores and the dispatchers, in
            // that order after the logger.
            ServiceStep.SetUserTokenInContext -> (
                    SetUserTokenInContext(
                    logHelper,
                    userTokensForChargerDao,
                    userDao,
                    dispatchers
                    )
            )
            // The RVN pair mirrors the Memfault pair above: a Set step built with the logger
            // alone, then a Read step. ReadRVNLogData is the only command given xealCore, along
            // with userDao and the Context.
            ServiceStep.SetReadyToReadRVNLogs -> (SetReadyToReadRVNLogs(logHelper))
            ServiceStep.ReadRVNLogs -> (ReadRVNLogData(logHelper, dispatchers,userDao,xealCore,appContext))
            ServiceStep.NorviRia -> (NorviRia(logHelper))

            else -> throw IllegalArgumentException("Provide mapping for step $step")
        }
    }
}
