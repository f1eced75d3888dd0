package com.elmetec.android.xealnfc.repositories.database

import A.z_2
import B3.D_2
import B3.I_2
import B3.Q_2
import D3.v_2
import app.callbacks3.DispatchFunction0
import app.callbacks3.PhoneLazySupplier
import app.callbacks3.PhoneProviderSupplier
import app.callbacks3.ProviderLambda
import connectionversion.SwitchedInitializer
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
import app.database.migrations.AddLocationIdMigration
import app.database.migrations.AddressAndUnavailableReasonMigration
import migrations.ChargerDataTransactionDaoInitializer
import migrations.ChargerPhotoLedgerDaoInitializer
import app.database.migrations.ChargerSpeedOptionMigration
import migrations.ChargerTestingAlarmDaoInitializer
import migrations.ChargerTestingDataDaoInitializer
import app.database.migrations.CreateChargingTablesMigration
import app.database.migrations.CurrentChargingInfoColumnsMigration
import migrations.DpoConfigurationSubscriptionDaoInitializer
import app.database.migrations.EnergyUsageIntervalMigration
import app.database.migrations.FeatureFlagMigration
import migrations.FirmwareMissingDataDaoInitializer
import migrations.LedgerDpoConfigurationDaoInitializer
import app.database.migrations.LocationCodeMigration
import migrations.LogScheduleDaoInitializer
import migrations.MoveChargerSpeedOptionDaoInitializer
import app.database.migrations.MultiLocationAccessMigration
import migrations.MultiLocationReportingDaoInitializer
import migrations.PanelFeatureFlagDaoInitializer
import app.database.migrations.PendingFeedbackColumnsMigration
import app.database.migrations.PendingFeedbackMigration
import app.database.migrations.PerformedAtAndVehicleMigration
import app.database.migrations.PowerGridTablesMigration
import migrations.PubKeySchedulersDaoInitializer
import app.database.migrations.SchemaOpenCallback
import app.database.migrations.SessionFeeColumnsMigration
import migrations.SetupChargingDaoInitializer
import app.database.migrations.SubscriptionMigration
import app.database.migrations.UploadedAndScheduleIndexMigration
import migrations.UserEvseInfoDaoInitializer
import app.database.migrations.UserLastNameBoostMigration
import app.database.migrations.UserTokenExpiredAlarmMigration
import app.onboarding.SwitchAction
import permissions.SwitchedRunnable
import kotlin.reflect.KClass

/**
 * Room database holding the entities named in f() and d(). Every DAO getter hands out one shared
 * instance per database object.
 */
class AppDatabase_Impl : AppDatabase() {
    // Each DAO is created on first access.
    @JvmField val _userDao = lazy(UserEvseInfoDaoInitializer(this, 0))
    /**
     * Initializer classes come in pairs, each used with selector 0 and 1. The same class builds a
     * different DAO depending on that number (e.g. UserEvseInfoDaoInitializer gives _userDao with
     * 0 and _adminEvseInfoDao with 1). Swapping a selector hands the wrong object to a getter,
     * which then fails its cast on first use.
     */
    @JvmField val _logDao = lazy(LogScheduleDaoInitializer(this, 0))
    /**
     * Kotlin's lazy() defaults to synchronized mode. Concurrent first calls still build only one
     * instance.
     */
    @JvmField val _userTokensForChargerDao = lazy(SwitchedRunnable(this, 24))
    @JvmField val _userScheduleDao = lazy(SwitchedInitializer(this, 17))
    @JvmField val _ledgerFromNfcDao = lazy(LedgerDpoConfigurationDaoInitializer(this, 1))
    @JvmField val _scheduleDao = lazy(LogScheduleDaoInitializer(this, 1))
    @JvmField val _adminDpoConfigurationDao2 = lazy(DpoConfigurationSubscriptionDaoInitializer(this, 1))
    @JvmField val _chargerTestingRepository = lazy(ChargerTestingAlarmDaoInitializer(this, 1))
    @JvmField val _adminMoveChargerDao = lazy(MoveChargerSpeedOptionDaoInitializer(this, 1))
    @JvmField val _adminNewChargerPhotoDao = lazy(ChargerPhotoLedgerDaoInitializer(this, 1))
    @JvmField val _adminChargerPubKeyDao = lazy(PubKeySchedulersDaoInitializer(this, 0))
    @JvmField val _adminEvseInfoDao = lazy(UserEvseInfoDaoInitializer(this, 1))
    @JvmField val _adminChargerTestingDao = lazy(ChargerTestingDataDaoInitializer(this, 1))
    @JvmField val _adminMultiLocationDao = lazy(MultiLocationReportingDaoInitializer(this, 1))
    @JvmField val _pendingFirmwareArtifactsDao = lazy(FirmwareMissingDataDaoInitializer(this, 1))
    @JvmField val _chargerDataDao2 = lazy(ChargerDataTransactionDaoInitializer(this, 1))
    @JvmField val _userSchedulersDao = lazy(PubKeySchedulersDaoInitializer(this, 1))
    @JvmField val _panelRecordDao = lazy(PanelFeatureFlagDaoInitializer(this, 1))
    @JvmField val _setupDao = lazy(SetupChargingDaoInitializer(this, 1))
    @JvmField val _adminDpoConfigurationDao = lazy(LedgerDpoConfigurationDaoInitializer(this, 0))
    @JvmField val _subscriptionSyncBase = lazy(DpoConfigurationSubscriptionDaoInitializer(this, 0))
    @JvmField val _userTokensExpiredAlarmDao = lazy(ChargerTestingAlarmDaoInitializer(this, 0))
    @JvmField val _userSelectedSpeedOptionDao = lazy(MoveChargerSpeedOptionDaoInitializer(this, 0))
    @JvmField val _ledgerDao = lazy(ChargerPhotoLedgerDaoInitializer(this, 0))
    @JvmField val _chargerDataDao = lazy(ChargerTestingDataDaoInitializer(this, 0))
    @JvmField val _energyUsageReportingDataDao = lazy(MultiLocationReportingDaoInitializer(this, 0))
    @JvmField val _energyUsageMissingDataDao = lazy(FirmwareMissingDataDaoInitializer(this, 0))
    @JvmField val _transactionDao = lazy(ChargerDataTransactionDaoInitializer(this, 0))
    @JvmField val _featureFlagDao = lazy(PanelFeatureFlagDaoInitializer(this, 0))
    @JvmField val _chargingDao = lazy(SetupChargingDaoInitializer(this, 0))
    /**
     * These fields use other supplier classes with larger selectors. The same rule applies: the
     * number picks which DAO gets built.
     */
    @JvmField val _userVehicleDao = lazy(SwitchAction(this,21))
    @JvmField val _chargerUnavailableReasonDao = lazy(Q_2(this,15))
    @JvmField val _locationAddressDao = lazy(PhoneLazySupplier(this,10))
    @JvmField val _subscriptionPlanDao = lazy(PhoneProviderSupplier(this,20))
    @JvmField val _miscDao = lazy(ProviderLambda(this,18))
    @JvmField val _memfaultChunkDao = lazy(DispatchFunction0(this,10))

    /**
     * Both maps stay empty because the schema declares no shadow tables and no views. This table
     * list must match the one in d(). An entity added to one and not the other is either left
     * uncleared or goes untracked.
     */
    override fun f(): androidx.room.c_2 {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return androidx.room.c_2(
            this,
            shadowTablesMap,
            viewTables,
            "User",
            "Logs",
            "UserTokenForCharger",
            "UserScheduleForCharger",
            "MissingLedgersFromServer",
            "LedgersFromNfc",
            "Location",
            "AdminChargerEntity",
            "AdminChargerPubKeyEntity", "PendingFirmwareArtifacts",
            "FirmwareArtifacts", "EncryptedLogsFromNfc",
            "LastKnownLocation",
            "AdminMoveChargerToLocationEntity",
            "AdminEvseInfoEntity",
            "AdminNewChargerPhotoEntity",
            "FeeInformationEntity",
            "AdminChargerTestingEntity",
            "AdminMultiLocationEntity",
            "SubscriptionPlanEntity",
            "SubscriptionBenefitEntity",
            "SubscriptionPriceEntity", "UserTokenExpiredAlarmEntity", "UserSelectedChargerSpeedOptionEntity",
            "pending_feedback",
            "EnergyUsageIntervalSetupEntity",
            "EnergyUsageIntervalReportingDataEntity", "EnergyUsageIntervalMissingDataEntity",
            "TransactionEntity",
            "FeatureFlag",
            "current_charging_info_entity",
            "charging_session_result",
            "UserVehicleEntity",
            "ChargerUnavailableReasonEntity",
            "LocationAddresses",
            "ChargerLocation",
            "AdminPowerGridEntity",
            "AdminPowerGridPanelEntity",
            "AdminPowerGridBreakerEntity",
            "AdminPowerGridChargerEntity",
            "AdminMeshNetworkNodeEntity",
            "AdminMeshNetworkEntity",
            "MemfaultChunkEntity"
        )
    }

    /**
     * The open callback gets this database so it can work on the live connection it is handed.
     */
    override fun g(): I_2 = SchemaOpenCallback(this)

    // Clears every table of the database.
    override fun d() {
        // Holds the same names in the same order as f(). Any table added to the schema must be
        // added here too.
        val _tables: MutableList<String> = mutableListOf("User", "Logs",
            "UserTokenForCharger", "UserScheduleForCharger", "MissingLedgersFromServer", "LedgersFromNfc",
            "Location", "AdminChargerEntity",
            "AdminChargerPubKeyEntity",
            "PendingFirmwareArtifacts",
            "FirmwareArtifacts",
            "EncryptedLogsFromNfc",
            "LastKnownLocation", "AdminMoveChargerToLocationEntity", "AdminEvseInfoEntity",
            "AdminNewChargerPhotoEntity",
            "FeeInformationEntity",
            "AdminChargerTestingEntity",
            "AdminMultiLocationEntity",
            "SubscriptionPlanEntity",
            "SubscriptionBenefitEntity",
            "SubscriptionPriceEntity",
            "UserTokenExpiredAlarmEntity",
            "UserSelectedChargerSpeedOptionEntity",
            "pending_feedback",
            "EnergyUsageIntervalSetupEntity",
            "EnergyUsageIntervalReportingDataEntity",
            "EnergyUsageIntervalMissingDataEntity",
            "TransactionEntity",
            "FeatureFlag",
            "current_charging_info_entity",
            "charging_session_result",
            "UserVehicleEntity",
            "ChargerUnavailableReasonEntity",
            "LocationAddresses",
            "ChargerLocation",
            "AdminPowerGridEntity",
            "AdminPowerGridPanelEntity",
            "AdminPowerGridBreakerEntity",
            "AdminPowerGridChargerEntity",
            "AdminMeshNetworkNodeEntity",
            "AdminMeshNetworkEntity",
            "MemfaultChunkEntity")
        // a() and b() run before the tables are cleared, and the clear step only runs after both
        // return. Keep this order when adding steps.
        a()
        b()
        // Passes the whole table list as an array. The null third argument is passed through
        // unchanged.
        v_2.a(D_2(this, _tables.toTypedArray(), null))
    }

    // Every DAO needs no type converters.
    override fun o(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, so none of them declares type converters. A new DAO
        // still needs an entry here, even if its list is empty.
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _typeConvertersMap.put(UserDao::class, emptyList())
        _typeConvertersMap.put(LogDao::class, emptyList())
        _typeConvertersMap.put(UserTokensForChargerDao::class,
            emptyList())
        _typeConvertersMap.put(UserScheduleDao::class, emptyList())
        _typeConvertersMap.put(LedgerFromNfcDao::class, emptyList())
        _typeConvertersMap.put(ScheduleDao::class, emptyList())
        _typeConvertersMap.put(AdminDpoConfigurationDao2::class, emptyList())
        _typeConvertersMap.put(ChargerTestingRepository::class, emptyList())
        _typeConvertersMap.put(AdminMoveChargerDao::class, emptyList())
        _typeConvertersMap.put(AdminNewChargerPhotoDao::class, emptyList())
        _typeConvertersMap.put(AdminChargerPubKeyDao::class, emptyList())
        _typeConvertersMap.put(AdminEvseInfoDao::class, emptyList())
        _typeConvertersMap.put(AdminChargerTestingDao::class, emptyList())
        _typeConvertersMap.put(AdminMultiLocationDao::class, emptyList())
        _typeConvertersMap.put(PendingFirmwareArtifactsDao::class, emptyList())
        _typeConvertersMap.put(ChargerDataDao2::class, emptyList())
        _typeConvertersMap.put(UserSchedulersDao::class, emptyList())
        _typeConvertersMap.put(PanelRecordDao::class, emptyList())
        _typeConvertersMap.put(SetupDao::class, emptyList())
        _typeConvertersMap.put(AdminDpoConfigurationDao::class, emptyList())
        _typeConvertersMap.put(SubscriptionSyncBase::class, emptyList())
        _typeConvertersMap.put(UserTokensExpiredAlarmDao::class, emptyList())
        _typeConvertersMap.put(UserSelectedSpeedOptionDao::class, emptyList())
        _typeConvertersMap.put(LedgerDao::class, emptyList())
        _typeConvertersMap.put(ChargerDataDao::class, emptyList())
        _typeConvertersMap.put(EnergyUsageReportingDataDao::class, emptyList())
        _typeConvertersMap.put(EnergyUsageMissingDataDao::class, emptyList())
        _typeConvertersMap.put(TransactionDao::class, emptyList())
        _typeConvertersMap.put(FeatureFlagDao::class, emptyList())
        _typeConvertersMap.put(ChargingDao::class, emptyList())
        _typeConvertersMap.put(UserVehicleDao::class, emptyList())
        _typeConvertersMap.put(ChargerUnavailableReasonDao::class, emptyList())
        _typeConvertersMap.put(LocationAddressDao::class, emptyList())
        _typeConvertersMap.put(SubscriptionPlanDao::class, emptyList())
        _typeConvertersMap.put(MiscDao::class, emptyList())
        _typeConvertersMap.put(MemfaultChunkDao::class, emptyList())
        return _typeConvertersMap
    }

    override fun m(): Set<KClass<out z_2>> {
        // Returned empty because the database has no auto-migration spec classes. Adding one means
        // registering its class here.
        val _autoMigrationSpecsSet: MutableSet<KClass<out z_2>> = mutableSetOf()

        return _autoMigrationSpecsSet
    }

    // Migrations between schema versions, keyed by their start and end version.
    override fun e(autoMigrationSpecs: LinkedHashMap<KClass<out z_2>, z_2>): List<Any> {
        // Each entry carries its start and end schema version. An upgrade walks the entries whose
        // versions chain, e.g. 34→50 runs the sixteen steps from SubscriptionMigration through
        // CurrentChargingInfoColumnsMigration in turn. A new migration's start must equal an
        // existing end for the chain to reach it.
        val _autoMigrations: MutableList<Any> = mutableListOf()
        // The lowest version listed here is 34. Nothing registered here upgrades a database older
        // than that.
        _autoMigrations.add(SubscriptionMigration(34,35))
        _autoMigrations.add(UserTokenExpiredAlarmMigration(35,36))
        _autoMigrations.add(ChargerSpeedOptionMigration(36,37))
        _autoMigrations.add(MultiLocationAccessMigration(37,38))
        _autoMigrations.add(PendingFeedbackMigration(38,39))
        _autoMigrations.add(EnergyUsageIntervalMigration(39,40))
        _autoMigrations.add(UserLastNameBoostMigration(40,41))
        _autoMigrations.add(FeatureFlagMigration(41,42))
        _autoMigrations.add(CreateChargingTablesMigration(42,43))
        _autoMigrations.add(PendingFeedbackColumnsMigration(43,44))
        _autoMigrations.add(AddLocationIdMigration(44,45))
        _autoMigrations.add(LocationCodeMigration(45,46))
        _autoMigrations.add(PerformedAtAndVehicleMigration(46,47))
        _autoMigrations.add(AddressAndUnavailableReasonMigration(47,48))
        _autoMigrations.add(UploadedAndScheduleIndexMigration(48,49))
        _autoMigrations.add(CurrentChargingInfoColumnsMigration(49,50))
        // Starts at 51, not 50, so it does not continue the consecutive run above. Only a database
        // already at version 51 begins this step.
        _autoMigrations.add(PowerGridTablesMigration(51,52))
        // Starts at 55 and ends at 56, the highest end version registered here.
        _autoMigrations.add(SessionFeeColumnsMigration(55, 56))

        return _autoMigrations
    }

    /**
     * Each getter reads its lazy field and casts the result to the declared DAO type. The first
     * call builds the instance and later calls return that same object. If the selector in the
     * matching field builds another type, the cast throws ClassCastException on that first call.
     */
    override fun getAdminChargerPubKeyDao(): AdminChargerPubKeyDao = _adminChargerPubKeyDao.value as AdminChargerPubKeyDao

    override fun getAdminEvseInfoDao(): AdminEvseInfoDao = _adminEvseInfoDao.value as AdminEvseInfoDao

    override fun getMiscDao(): MiscDao = _miscDao.value as MiscDao

    override fun getAdminMultiLocationDao(): AdminMultiLocationDao = _adminMultiLocationDao.value as AdminMultiLocationDao

    override fun getAdminMoveChargerDao(): AdminMoveChargerDao = _adminMoveChargerDao.value as AdminMoveChargerDao

    override fun getAdminNewChargerPhotoDao(): AdminNewChargerPhotoDao = _adminNewChargerPhotoDao.value as AdminNewChargerPhotoDao

    override fun getSubscriptionPlanDao(): SubscriptionPlanDao = _subscriptionPlanDao.value as SubscriptionPlanDao

    override fun getChargerUnavailableReasonDao(): ChargerUnavailableReasonDao = _chargerUnavailableReasonDao.value as ChargerUnavailableReasonDao

    override fun getChargingDao(): ChargingDao = _chargingDao.value as ChargingDao

    override fun getAdminDpoConfigurationDao(): AdminDpoConfigurationDao = _adminDpoConfigurationDao.value as AdminDpoConfigurationDao

    override fun getUserSchedulersDao(): UserSchedulersDao = _userSchedulersDao.value as UserSchedulersDao

    override fun getEnergyUsageMissingDataDao(): EnergyUsageMissingDataDao = _energyUsageMissingDataDao.value as EnergyUsageMissingDataDao

    override fun getChargerDataDao(): ChargerDataDao = _chargerDataDao.value as ChargerDataDao

    override fun getEnergyUsageReportingDataDao(): EnergyUsageReportingDataDao = _energyUsageReportingDataDao.value as EnergyUsageReportingDataDao

    override fun getFeatureFlagDao(): FeatureFlagDao = _featureFlagDao.value as FeatureFlagDao

    override fun getSetupDao(): SetupDao = _setupDao.value as SetupDao

    override fun getChargerDataDao2(): ChargerDataDao2 = _chargerDataDao2.value as ChargerDataDao2

    override fun getLedgerFromNfcDao(): LedgerFromNfcDao = _ledgerFromNfcDao.value as LedgerFromNfcDao

    override fun getPanelRecordDao(): PanelRecordDao = _panelRecordDao.value as PanelRecordDao

    override fun getLocationAddressDao(): LocationAddressDao = _locationAddressDao.value as LocationAddressDao

    override fun getAdminDpoConfigurationDao2(): AdminDpoConfigurationDao2 = _adminDpoConfigurationDao2.value as AdminDpoConfigurationDao2

    override fun getLogDao(): LogDao = _logDao.value as LogDao

    override fun getMemfaultChunkDao(): MemfaultChunkDao = _memfaultChunkDao.value as MemfaultChunkDao

    override fun getScheduleDao(): ScheduleDao = _scheduleDao.value as ScheduleDao

    override fun getLedgerDao(): LedgerDao = _ledgerDao.value as LedgerDao

    override fun getPendingFirmwareArtifactsDao(): PendingFirmwareArtifactsDao = _pendingFirmwareArtifactsDao.value as PendingFirmwareArtifactsDao

    override fun getUserSelectedSpeedOptionDao(): UserSelectedSpeedOptionDao = _userSelectedSpeedOptionDao.value as UserSelectedSpeedOptionDao

    override fun getSubscriptionSyncBase(): SubscriptionSyncBase = _subscriptionSyncBase.value as SubscriptionSyncBase

    override fun getTransactionDao(): TransactionDao = _transactionDao.value as TransactionDao

    override fun getUserDao(): UserDao = _userDao.value as UserDao

    override fun getUserScheduleDao(): UserScheduleDao = _userScheduleDao.value as UserScheduleDao

    override fun getUserTokensExpiredAlarmDao(): UserTokensExpiredAlarmDao = _userTokensExpiredAlarmDao.value as UserTokensExpiredAlarmDao

    override fun getUserTokensForChargerDao(): UserTokensForChargerDao = _userTokensForChargerDao.value as UserTokensForChargerDao

    override fun getUserVehicleDao(): UserVehicleDao = _userVehicleDao.value as UserVehicleDao

    override fun getAdminChargerTestingDao(): AdminChargerTestingDao = _adminChargerTestingDao.value as AdminChargerTestingDao

    override fun getChargerTestingRepository(): ChargerTestingRepository = _chargerTestingRepository.value as ChargerTestingRepository

}
