/*
 * Builds the Room database class behind AppDatabase, handing out every DAO lazily and telling Room
 * which tables exist. Each DAO field is a Kotlin lazy, filled either by a lambda that constructs
 * an implementation or by a two-way provider object picked by a selector number. The matching
 * property getter reads the lazy's value and casts it to the DAO type that AppDatabase declares.
 * Room calls the remaining overrides when it sets up the database: the invalidation tracker and
 * clearAllTables name the same tables, the open delegate is SchemaOpenCallback, and the
 * type-converter and auto-migration hooks report that nothing extra is required.
 */
package com.elmetec.android.xealnfc.repositories.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.dao.AppDao_Impl
import app.data.dao.ChargerLocationDao
import app.data.dao.ChargerUnavailableReasonDaoImpl
import app.data.dao.LocationAddressDaoImpl
import app.data.dao.MemfaultChunkDaoImpl
import app.data.dao.UserSchedulesDaoImpl
import app.data.dao.UserTokenForChargerDaoImpl
import app.data.dao.UserVehicleDaoImpl
import app.data.dao.AdminChargerPubKeyDao
import app.data.dao.AdminChargerTestingDao
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.LocationDao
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
import calrizo.TransactionAndFirmwareArtifactDaoProvider
import calrizo.FeedbackAndChargerPhotoDaoProvider
import app.database.migrations.ChargerSpeedOptionMigration
import calrizo.TokenAlarmAndChargerDaoProvider
import calrizo.IntervalSetupAndChargerTestingDaoProvider
import app.database.migrations.CreateChargingTablesMigration
import app.database.migrations.CurrentChargingInfoColumnsMigration
import calrizo.SubscriptionAndLocationDaoProvider
import app.database.migrations.EnergyUsageIntervalMigration
import app.database.migrations.FeatureFlagMigration
import calrizo.MissingDataAndPendingArtifactsDaoProvider
import calrizo.DpoConfigurationAndLedgerDaoProvider
import app.database.migrations.LocationCodeMigration
import calrizo.LogAndMissingLedgersDaoProvider
import calrizo.SpeedOptionAndMoveChargerDaoProvider
import app.database.migrations.MultiLocationAccessMigration
import calrizo.ReportingDataAndMultiLocationDaoProvider
import calrizo.FeatureFlagAndLastLocationDaoProvider
import app.database.migrations.PendingFeedbackColumnsMigration
import app.database.migrations.PendingFeedbackMigration
import app.database.migrations.PerformedAtAndVehicleMigration
import app.database.migrations.PowerGridTablesMigration
import calrizo.PubKeyAndEncryptedLogsDaoProvider
import app.database.migrations.SchemaOpenCallback
import app.database.migrations.SessionFeeColumnsMigration
import calrizo.ChargingAndFeeInformationDaoProvider
import app.database.migrations.SubscriptionMigration
import app.database.migrations.UploadedAndScheduleIndexMigration
import calrizo.UserAndEvseInfoDaoProvider
import app.database.migrations.UserLastNameBoostMigration
import app.database.migrations.UserTokenExpiredAlarmMigration
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
    // Each DAO is created on first access.
    @JvmField val _userDao = lazy(UserAndEvseInfoDaoProvider(this, 0))
    /**
     * Initializer classes come in pairs, each used with selector 0 and 1. The same class builds a
     * different DAO depending on that number (e.g. UserAndEvseInfoDaoProvider gives _userDao with
     * 0 and _adminEvseInfoDao with 1). Swapping a selector hands the wrong object to a getter,
     * which then fails its cast on first use.
     */
    @JvmField val _logDao = lazy(LogAndMissingLedgersDaoProvider(this, 0))
    /**
     * Lazies built with a lambda construct their implementation class directly with this database.
     * Lazies built with a provider pass the provider itself as the initializer, so the provider is
     * what lazy calls on first read. A plain lazy is synchronized, so threads that read the same
     * field at once still get a single shared instance.
     */
    @JvmField val _userTokensForChargerDao = lazy { UserTokenForChargerDaoImpl(this) }
    @JvmField val _userScheduleDao = lazy { UserSchedulesDaoImpl(this) }
    /**
     * _ledgerFromNfcDao is selector 1 of DpoConfigurationAndLedgerDaoProvider.
     * _adminDpoConfigurationDao takes selector 0 of the same provider, so the two fields must keep
     * opposite numbers.
     */
    @JvmField val _ledgerFromNfcDao = lazy(DpoConfigurationAndLedgerDaoProvider(this, 1))
    /**
     * _logDao above and this field share LogAndMissingLedgersDaoProvider. Selector 0 feeds the
     * logDao getter and selector 1 feeds the scheduleDao getter.
     */
    @JvmField val _scheduleDao = lazy(LogAndMissingLedgersDaoProvider(this, 1))
    /**
     * Selector 1 of SubscriptionAndLocationDaoProvider pairs with _subscriptionSyncBase at
     * selector 0. The adminDpoConfigurationDao2 getter reads this field as a LocationDao.
     */
    @JvmField val _adminDpoConfigurationDao2 = lazy(SubscriptionAndLocationDaoProvider(this, 1))
    /**
     * Paired with _userTokensExpiredAlarmDao, which is selector 0 of
     * TokenAlarmAndChargerDaoProvider. This selector-1 value is returned by the
     * chargerTestingRepository getter.
     */
    @JvmField val _chargerTestingRepository = lazy(TokenAlarmAndChargerDaoProvider(this, 1))
    @JvmField val _adminMoveChargerDao = lazy(SpeedOptionAndMoveChargerDaoProvider(this, 1))
    @JvmField val _adminNewChargerPhotoDao = lazy(FeedbackAndChargerPhotoDaoProvider(this, 1))
    /**
     * This field is selector 0 of PubKeyAndEncryptedLogsDaoProvider, while _userSchedulersDao is
     * its selector-1 partner. A field name does not show which provider it uses, so check this
     * block before moving a selector.
     */
    @JvmField val _adminChargerPubKeyDao = lazy(PubKeyAndEncryptedLogsDaoProvider(this, 0))
    @JvmField val _adminEvseInfoDao = lazy(UserAndEvseInfoDaoProvider(this, 1))
    /**
     * Selector 1 of IntervalSetupAndChargerTestingDaoProvider becomes adminChargerTestingDao.
     * Selector 0 of the same provider feeds _chargerDataDao.
     */
    @JvmField val _adminChargerTestingDao = lazy(IntervalSetupAndChargerTestingDaoProvider(this, 1))
    @JvmField val _adminMultiLocationDao = lazy(ReportingDataAndMultiLocationDaoProvider(this, 1))
    @JvmField val _pendingFirmwareArtifactsDao = lazy(MissingDataAndPendingArtifactsDaoProvider(this, 1))
    /**
     * TransactionAndFirmwareArtifactDaoProvider with selector 1 backs chargerDataDao2. Selector 0
     * backs _transactionDao.
     */
    @JvmField val _chargerDataDao2 = lazy(TransactionAndFirmwareArtifactDaoProvider(this, 1))
    @JvmField val _userSchedulersDao = lazy(PubKeyAndEncryptedLogsDaoProvider(this, 1))
    /**
     * FeatureFlagAndLastLocationDaoProvider with selector 1 is read as PanelRecordDao. With
     * selector 0 it is read as FeatureFlagDao through _featureFlagDao.
     */
    @JvmField val _panelRecordDao = lazy(FeatureFlagAndLastLocationDaoProvider(this, 1))
    /**
     * ChargingAndFeeInformationDaoProvider with selector 1 is read as SetupDao. With selector 0 it
     * is read as ChargingDao through _chargingDao.
     */
    @JvmField val _setupDao = lazy(ChargingAndFeeInformationDaoProvider(this, 1))
    /**
     * From here down to _chargingDao, each provider field takes selector 0, the partner of a
     * selector-1 field declared above.
     */
    @JvmField val _adminDpoConfigurationDao = lazy(DpoConfigurationAndLedgerDaoProvider(this, 0))
    @JvmField val _subscriptionSyncBase = lazy(SubscriptionAndLocationDaoProvider(this, 0))
    @JvmField val _userTokensExpiredAlarmDao = lazy(TokenAlarmAndChargerDaoProvider(this, 0))
    @JvmField val _userSelectedSpeedOptionDao = lazy(SpeedOptionAndMoveChargerDaoProvider(this, 0))
    @JvmField val _ledgerDao = lazy(FeedbackAndChargerPhotoDaoProvider(this, 0))
    @JvmField val _chargerDataDao = lazy(IntervalSetupAndChargerTestingDaoProvider(this, 0))
    @JvmField val _energyUsageReportingDataDao = lazy(ReportingDataAndMultiLocationDaoProvider(this, 0))
    @JvmField val _energyUsageMissingDataDao = lazy(MissingDataAndPendingArtifactsDaoProvider(this, 0))
    @JvmField val _transactionDao = lazy(TransactionAndFirmwareArtifactDaoProvider(this, 0))
    @JvmField val _featureFlagDao = lazy(FeatureFlagAndLastLocationDaoProvider(this, 0))
    @JvmField val _chargingDao = lazy(ChargingAndFeeInformationDaoProvider(this, 0))
    /**
     * None of the lambda-built lazies, from here to the end of the fields, has a selector partner.
     * Each holds exactly the class it names, except that the getters read some of them through a
     * different interface type.
     */
    @JvmField val _userVehicleDao = lazy { UserVehicleDaoImpl(this) }
    @JvmField val _chargerUnavailableReasonDao = lazy { ChargerUnavailableReasonDaoImpl(this) }
    @JvmField val _locationAddressDao = lazy { LocationAddressDaoImpl(this) }
    /**
     * This field holds a ChargerLocationDao, but the subscriptionPlanDao getter casts it to
     * SubscriptionPlanDao. The cast works only while ChargerLocationDao implements that interface;
     * otherwise the first read of the getter throws ClassCastException.
     */
    @JvmField val _subscriptionPlanDao = lazy { ChargerLocationDao(this) }
    /**
     * The miscDao getter serves this AppDao_Impl instance as MiscDao.
     */
    @JvmField val _miscDao = lazy { AppDao_Impl(this) }
    @JvmField val _memfaultChunkDao = lazy { MemfaultChunkDaoImpl(this) }

    /**
     * Room uses the tracker to find out which tables were written, so that observers of a query
     * can be told to re-run it. A table left out of this list never triggers those notifications.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are left empty: no table is given a shadow table and no view is mapped to its
        // underlying tables.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // The names are passed in the same order as the list in clearAllTables. A table added to
        // the schema has to go into both lists.
        return InvalidationTracker(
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
     * Room asks for the delegate when it opens the database. Passing this instance gives
     * SchemaOpenCallback a way to reach initInvalidationTracker on the connection it opens.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = SchemaOpenCallback(this)

    /**
     * Lets the open callback start the invalidation tracker on the connection it is handed.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    // Clears every table of the database.
    override fun clearAllTables() {
        // This list holds the same table names, in the same order, as the invalidation tracker.
        // performClear therefore empties exactly the tables the tracker watches, so observers are
        // notified about every cleared table.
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
        // The subscription benefit and price tables reference SubscriptionPlanEntity, so foreign
        // keys are deferred while the tables are cleared.
        performClear(true, *_tables.toTypedArray())
    }

    // Every DAO needs no type converters.
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Keys cover each DAO type that a getter below returns, in a different order from the
        // getters. An empty list tells Room that the DAO needs no converter instance handed to the
        // builder. A DAO type missing from the map is simply not checked.
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _typeConvertersMap.put(UserDao::class, emptyList())
        _typeConvertersMap.put(LogDao::class, emptyList())
        _typeConvertersMap.put(UserTokensForChargerDao::class,
            emptyList())
        _typeConvertersMap.put(UserScheduleDao::class, emptyList())
        _typeConvertersMap.put(LedgerFromNfcDao::class, emptyList())
        _typeConvertersMap.put(ScheduleDao::class, emptyList())
        _typeConvertersMap.put(LocationDao::class, emptyList())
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

    /**
     * The returned set is empty, so no AutoMigrationSpec class is expected from the builder.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()

        return _autoMigrationSpecsSet
    }

    // The schema declares no auto-migrations: every step from 24 to 56 is a manual migration,
    // registered with the builder in AppDatabase.build (AppDatabase.migrations).
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The list stays empty, so Room adds no generated migrations of its own.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Every getter works the same way. Reading value runs the field's initializer on the first
     * call only, then the unchecked cast turns the stored object into the declared DAO type. A
     * provider given the wrong selector shows up here as a ClassCastException rather than at
     * construction time.
     */
    override val adminChargerPubKeyDao: AdminChargerPubKeyDao get() = _adminChargerPubKeyDao.value as AdminChargerPubKeyDao

    override val adminEvseInfoDao: AdminEvseInfoDao get() = _adminEvseInfoDao.value as AdminEvseInfoDao

    override val miscDao: MiscDao get() = _miscDao.value as MiscDao

    override val adminMultiLocationDao: AdminMultiLocationDao get() = _adminMultiLocationDao.value as AdminMultiLocationDao

    override val adminMoveChargerDao: AdminMoveChargerDao get() = _adminMoveChargerDao.value as AdminMoveChargerDao

    override val adminNewChargerPhotoDao: AdminNewChargerPhotoDao get() = _adminNewChargerPhotoDao.value as AdminNewChargerPhotoDao

    /**
     * The value comes from _subscriptionPlanDao, which holds a ChargerLocationDao.
     */
    override val subscriptionPlanDao: SubscriptionPlanDao get() = _subscriptionPlanDao.value as SubscriptionPlanDao

    override val chargerUnavailableReasonDao: ChargerUnavailableReasonDao get() = _chargerUnavailableReasonDao.value as ChargerUnavailableReasonDao

    /**
     * Selector 0 of ChargingAndFeeInformationDaoProvider supplies this DAO.
     */
    override val chargingDao: ChargingDao get() = _chargingDao.value as ChargingDao

    override val adminDpoConfigurationDao: AdminDpoConfigurationDao get() = _adminDpoConfigurationDao.value as AdminDpoConfigurationDao

    override val userSchedulersDao: UserSchedulersDao get() = _userSchedulersDao.value as UserSchedulersDao

    override val energyUsageMissingDataDao: EnergyUsageMissingDataDao get() = _energyUsageMissingDataDao.value as EnergyUsageMissingDataDao

    /**
     * Selector 0 of IntervalSetupAndChargerTestingDaoProvider supplies this DAO.
     */
    override val chargerDataDao: ChargerDataDao get() = _chargerDataDao.value as ChargerDataDao

    override val energyUsageReportingDataDao: EnergyUsageReportingDataDao get() = _energyUsageReportingDataDao.value as EnergyUsageReportingDataDao

    override val featureFlagDao: FeatureFlagDao get() = _featureFlagDao.value as FeatureFlagDao

    /**
     * Selector 1 of ChargingAndFeeInformationDaoProvider supplies this DAO, so it shares a
     * provider class with chargingDao.
     */
    override val setupDao: SetupDao get() = _setupDao.value as SetupDao

    /**
     * Selector 1 of TransactionAndFirmwareArtifactDaoProvider supplies this DAO.
     */
    override val chargerDataDao2: ChargerDataDao2 get() = _chargerDataDao2.value as ChargerDataDao2

    override val ledgerFromNfcDao: LedgerFromNfcDao get() = _ledgerFromNfcDao.value as LedgerFromNfcDao

    /**
     * Selector 1 of FeatureFlagAndLastLocationDaoProvider supplies this DAO, which is read as
     * PanelRecordDao.
     */
    override val panelRecordDao: PanelRecordDao get() = _panelRecordDao.value as PanelRecordDao

    override val locationAddressDao: LocationAddressDao get() = _locationAddressDao.value as LocationAddressDao

    /**
     * The declared type is LocationDao even though the property is named
     * adminDpoConfigurationDao2. The cast has to match the object made by selector 1 of
     * SubscriptionAndLocationDaoProvider.
     */
    override val adminDpoConfigurationDao2: LocationDao get() = _adminDpoConfigurationDao2.value as LocationDao

    override val logDao: LogDao get() = _logDao.value as LogDao

    override val memfaultChunkDao: MemfaultChunkDao get() = _memfaultChunkDao.value as MemfaultChunkDao

    /**
     * Selector 1 of LogAndMissingLedgersDaoProvider supplies this DAO, so it shares a provider
     * class with logDao.
     */
    override val scheduleDao: ScheduleDao get() = _scheduleDao.value as ScheduleDao

    override val ledgerDao: LedgerDao get() = _ledgerDao.value as LedgerDao

    override val pendingFirmwareArtifactsDao: PendingFirmwareArtifactsDao get() = _pendingFirmwareArtifactsDao.value as PendingFirmwareArtifactsDao

    override val userSelectedSpeedOptionDao: UserSelectedSpeedOptionDao get() = _userSelectedSpeedOptionDao.value as UserSelectedSpeedOptionDao

    /**
     * Selector 0 of SubscriptionAndLocationDaoProvider supplies this DAO.
     */
    override val subscriptionSyncBase: SubscriptionSyncBase get() = _subscriptionSyncBase.value as SubscriptionSyncBase

    override val transactionDao: TransactionDao get() = _transactionDao.value as TransactionDao

    override val userDao: UserDao get() = _userDao.value as UserDao

    override val userScheduleDao: UserScheduleDao get() = _userScheduleDao.value as UserScheduleDao

    override val userTokensExpiredAlarmDao: UserTokensExpiredAlarmDao get() = _userTokensExpiredAlarmDao.value as UserTokensExpiredAlarmDao

    override val userTokensForChargerDao: UserTokensForChargerDao get() = _userTokensForChargerDao.value as UserTokensForChargerDao

    override val userVehicleDao: UserVehicleDao get() = _userVehicleDao.value as UserVehicleDao

    override val adminChargerTestingDao: AdminChargerTestingDao get() = _adminChargerTestingDao.value as AdminChargerTestingDao

    /**
     * The chargerTestingRepository getter is backed by selector 1 of
     * TokenAlarmAndChargerDaoProvider. It is not backed by
     * IntervalSetupAndChargerTestingDaoProvider, which supplies adminChargerTestingDao.
     */
    override val chargerTestingRepository: ChargerTestingRepository get() = _chargerTestingRepository.value as ChargerTestingRepository

}
