package com.elmetec.android.xealnfc.repositories.database

import androidx.room.RoomDatabase
import app.data.dao.AdminChargerPubKeyDao
import app.data.dao.AdminChargerTestingDao
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.AdminDpoConfigurationDao2
import app.data.dao.AdminEvseInfoDao
import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.AdminNewChargerPhotoDao
import app.data.dao.ChargerDataDao
import app.data.dao.ChargerDataDao2
import app.data.dao.ChargerTestingRepository
import app.data.dao.ChargerUnavailableReasonDao
import app.data.dao.ChargingDao
import app.data.dao.EnergyUsageMissingDataDao
import app.data.dao.EnergyUsageReportingDataDao
import app.data.dao.FeatureFlagDao
import app.data.dao.LedgerDao
import app.data.dao.LedgerFromNfcDao
import app.data.dao.LocationAddressDao
import app.data.dao.LogDao
import app.data.dao.MemfaultChunkDao
import app.data.dao.MiscDao
import app.data.dao.PanelRecordDao
import app.data.dao.PendingFirmwareArtifactsDao
import app.data.dao.ScheduleDao
import app.data.dao.SetupDao
import app.data.dao.SubscriptionPlanDao
import app.data.dao.SubscriptionSyncBase
import app.data.dao.TransactionDao
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.UserSchedulersDao
import app.data.dao.UserSelectedSpeedOptionDao
import app.data.dao.UserTokensExpiredAlarmDao
import app.data.dao.UserTokensForChargerDao
import app.data.dao.UserVehicleDao

/**
 * Room database exposing one DAO accessor per feature area; Room generates the implementation of
 * each abstract property. Callers reach DAOs only through these properties, so a new DAO needs a
 * property here before it can be injected or used. Several accessors come in pairs with a numeric
 * suffix, such as the charger data and DPO configuration ones; they are separate types, and each
 * must be chosen deliberately rather than assumed interchangeable. Removing a property drops that
 * DAO's generated implementation, and every caller of it stops compiling. Entity and version
 * settings are not declared on this class.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val adminChargerPubKeyDao: AdminChargerPubKeyDao
    abstract val adminEvseInfoDao: AdminEvseInfoDao
    abstract val miscDao: MiscDao
    abstract val adminMultiLocationDao: AdminMultiLocationDao
    abstract val adminMoveChargerDao: AdminMoveChargerDao
    abstract val adminNewChargerPhotoDao: AdminNewChargerPhotoDao
    abstract val subscriptionPlanDao: SubscriptionPlanDao
    abstract val chargerUnavailableReasonDao: ChargerUnavailableReasonDao
    abstract val chargingDao: ChargingDao
    abstract val adminDpoConfigurationDao: AdminDpoConfigurationDao
    abstract val userSchedulersDao: UserSchedulersDao
    abstract val energyUsageMissingDataDao: EnergyUsageMissingDataDao
    abstract val chargerDataDao: ChargerDataDao
    abstract val energyUsageReportingDataDao: EnergyUsageReportingDataDao
    abstract val featureFlagDao: FeatureFlagDao
    abstract val setupDao: SetupDao
    abstract val chargerDataDao2: ChargerDataDao2
    abstract val ledgerFromNfcDao: LedgerFromNfcDao
    abstract val panelRecordDao: PanelRecordDao
    abstract val locationAddressDao: LocationAddressDao
    abstract val adminDpoConfigurationDao2: AdminDpoConfigurationDao2
    abstract val logDao: LogDao
    abstract val memfaultChunkDao: MemfaultChunkDao
    abstract val scheduleDao: ScheduleDao
    abstract val ledgerDao: LedgerDao
    abstract val pendingFirmwareArtifactsDao: PendingFirmwareArtifactsDao
    abstract val userSelectedSpeedOptionDao: UserSelectedSpeedOptionDao
    abstract val subscriptionSyncBase: SubscriptionSyncBase
    abstract val transactionDao: TransactionDao
    abstract val userDao: UserDao
    abstract val userScheduleDao: UserScheduleDao
    abstract val userTokensExpiredAlarmDao: UserTokensExpiredAlarmDao
    abstract val userTokensForChargerDao: UserTokensForChargerDao
    abstract val userVehicleDao: UserVehicleDao
    abstract val adminChargerTestingDao: AdminChargerTestingDao
    abstract val chargerTestingRepository: ChargerTestingRepository
}
