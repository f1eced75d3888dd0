/*
 * Declares the app's Room database: each abstract property is a DAO accessor that Room's generated
 * subclass implements, so callers get every DAO from one AppDatabase instance instead of
 * constructing DAOs themselves. The companion object assembles the schema migrations and opens the
 * database under a fixed file name with them registered. build needs the AppPreferences that
 * migrations() passes to SchemaResetMigration. No destructive fallback is configured, so an
 * installed schema version that the registered steps cannot carry to the current version makes the
 * first open fail rather than wipe data.
 */
package com.elmetec.android.xealnfc.repositories.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.database.migrations.AddLocationIdMigration
import app.database.migrations.AddressAndUnavailableReasonMigration
import app.database.migrations.AdminDatabaseMigrations
import app.database.migrations.ChargerSpeedOptionMigration
import app.database.migrations.CreateChargingTablesMigration
import app.database.migrations.CurrentChargingInfoColumnsMigration
import app.database.migrations.EnergyUsageIntervalMigration
import app.database.migrations.FeatureFlagMigration
import app.database.migrations.LocationCodeMigration
import app.database.migrations.MultiLocationAccessMigration
import app.database.migrations.PendingFeedbackColumnsMigration
import app.database.migrations.PendingFeedbackMigration
import app.database.migrations.PerformedAtAndVehicleMigration
import app.database.migrations.PowerGridTablesMigration
import app.database.migrations.SchemaResetMigration
import app.database.migrations.SessionFeeColumnsMigration
import app.database.migrations.SubscriptionMigration
import app.database.migrations.UploadedAndScheduleIndexMigration
import app.database.migrations.UserLastNameBoostMigration
import app.database.migrations.UserTokenExpiredAlarmMigration
import app.featureflags.AppPreferences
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

/**
 * Kept abstract so that Room's generated subclass supplies every property; instances come only
 * from build, which goes through Room.databaseBuilder.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Kotlin compiles each abstract val to an abstract getter, which Room implements to return a
     * DAO tied to this database; a new DAO is exposed by adding another such property here.
     */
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
    abstract val adminDpoConfigurationDao2: LocationDao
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

    /**
     * Holds the builder helpers as static-like members, because they run before any AppDatabase
     * instance exists.
     */
    companion object {
        /**
         * Room uses this as the database file name in the app's databases directory; renaming it
         * would open a fresh, empty file and leave existing data under the old name.
         */
        const val DATABASE_NAME = "app_database"

        /**
         * Every schema step from 24 to 56, in order; each one is a manual migration.
         */
        fun migrations(resetter: AppPreferences): Array<Migration> {
            // Seeds the list with nine prebuilt AdminDatabaseMigrations values followed by
            // SchemaResetMigration, the only step that receives the AppPreferences passed in; the
            // remaining steps are appended below.
            val _migrations: MutableList<Migration> = mutableListOf(
                AdminDatabaseMigrations.newChargerPhotoTable,
                AdminDatabaseMigrations.moveChargerMovedOnColumn,
                AdminDatabaseMigrations.feeInformationTable,
                AdminDatabaseMigrations.scheduleRenvoTraColumn,
                AdminDatabaseMigrations.scheduleFreeChargeColumns,
                AdminDatabaseMigrations.chargerTestingTable,
                AdminDatabaseMigrations.moveChargerSentColumns,
                AdminDatabaseMigrations.dpoTables,
                AdminDatabaseMigrations.multiLocationTable,
                SchemaResetMigration(resetter),
            )
            // Each numbered step takes a from version and a to version, and these pairs run
            // without gaps from 34 to 50. Room picks steps by these numbers, not by list position,
            // and a later entry with the same pair replaces an earlier one. For example, an
            // install at version 40 is carried through 40,41, then 41,42, and onward.
            _migrations.add(SubscriptionMigration(34,35))
            _migrations.add(UserTokenExpiredAlarmMigration(35,36))
            _migrations.add(ChargerSpeedOptionMigration(36,37))
            _migrations.add(MultiLocationAccessMigration(37,38))
            _migrations.add(PendingFeedbackMigration(38,39))
            _migrations.add(EnergyUsageIntervalMigration(39,40))
            _migrations.add(UserLastNameBoostMigration(40,41))
            _migrations.add(FeatureFlagMigration(41,42))
            _migrations.add(CreateChargingTablesMigration(42,43))
            _migrations.add(PendingFeedbackColumnsMigration(43,44))
            _migrations.add(AddLocationIdMigration(44,45))
            _migrations.add(LocationCodeMigration(45,46))
            _migrations.add(PerformedAtAndVehicleMigration(46,47))
            _migrations.add(AddressAndUnavailableReasonMigration(47,48))
            _migrations.add(UploadedAndScheduleIndexMigration(48,49))
            _migrations.add(CurrentChargingInfoColumnsMigration(49,50))
            // AdminDatabaseMigrations values carry their versions in their own definitions, so
            // their place in the upgrade path is fixed there, not by arguments here.
            _migrations.add(AdminDatabaseMigrations.firmwareArtifactTables)
            _migrations.add(PowerGridTablesMigration(51,52))
            _migrations.add(AdminDatabaseMigrations.powerGridMeshTables)
            _migrations.add(AdminDatabaseMigrations.transactionTableRebuild)
            _migrations.add(AdminDatabaseMigrations.evseInfoTable)
            // This is the newest step; a schema bump past 56 needs a new entry after this line, or
            // opening an upgraded install fails.
            _migrations.add(SessionFeeColumnsMigration(55, 56))
            // Converted to an array so build can spread it into Room's vararg addMigrations; a new
            // list is built on every call.
            return _migrations.toTypedArray()
        }

        /**
         * Opens the database through Room, which finds AppDatabase_Impl beside this class.
         */
        fun build(context: Context, resetter: AppPreferences): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(*migrations(resetter))
                .build()
    }
}
