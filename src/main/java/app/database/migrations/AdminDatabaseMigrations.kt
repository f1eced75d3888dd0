/*
 * Holds the Room schema steps for the admin database, from version 24 up to 55. Each val is one
 * Migration object that covers a single version step. Its migrate method runs one or more SQL
 * statements against the SupportSQLiteDatabase that Room passes in. Most steps either create new
 * tables or add columns. The later steps drop old tables and rebuild them, which discards their
 * rows. The DDL text must produce the schema Room expects for each entity, because Room validates
 * the tables after migrating and fails to open the database if they differ.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The object only stores Migration instances as properties. Nothing runs until Room calls migrate
 * on a registered step whose start version matches the installed database.
 */
object AdminDatabaseMigrations {
    /**
     * charger_id is the primary key, so each charger keeps at most one photo path. A second row
     * for the same charger id conflicts with the first.
     */
    val newChargerPhotoTable =
        object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE AdminNewChargerPhotoEntity (" +
                        "charger_id TEXT NOT NULL, " +
                        "photo_path TEXT NOT NULL, " +
                        "PRIMARY KEY('charger_id'))",
                )
            }
        }

    /**
     * SQLite allows adding a NOT NULL column only when it has a non-null default. DEFAULT 0
     * satisfies that, and every existing move row reads movedOn as 0.
     */
    val moveChargerMovedOnColumn =
        object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE AdminMoveChargerToLocationEntity " +
                        "ADD COLUMN movedOn INTEGER NOT NULL DEFAULT 0",
                )
            }
        }

    /**
     * Only id is unique here. sessionId has no unique constraint, so one session can have several
     * fee rows.
     */
    val feeInformationTable =
        object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE FeeInformationEntity (" +
                        "id INTEGER NOT NULL, " +
                        "sessionId TEXT NOT NULL, " +
                        "fineAmount REAL NOT NULL, " +
                        "PRIMARY KEY('id'))",
                )
            }
        }

    /**
     * Schedules saved before version 28 read back with renvoTra 0.
     */
    val scheduleRenvoTraColumn =
        object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE UserScheduleForCharger " +
                        "ADD COLUMN renvoTra REAL NOT NULL DEFAULT 0",
                )
            }
        }

    /**
     * SQLite adds one column per ALTER TABLE statement, so this step runs three statements.
     * Existing schedules get isFreeCharge 0 and NULL for both renvoTraEnabled bounds, because
     * those two columns are nullable with a NULL default.
     */
    val scheduleFreeChargeColumns =
        object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE UserScheduleForCharger " +
                        "ADD COLUMN isFreeCharge INTEGER NOT NULL DEFAULT 0",
                )
                database.execSQL(
                    "ALTER TABLE UserScheduleForCharger " +
                        "ADD COLUMN renvoTraEnabledFrom REAL DEFAULT NULL",
                )
                database.execSQL(
                    "ALTER TABLE UserScheduleForCharger " +
                        "ADD COLUMN renvoTraEnabledTo REAL DEFAULT NULL",
                )
            }
        }

    /**
     * timestamp alone is the primary key. Two commands recorded with the same timestamp value
     * cannot both be stored, even when their charger_id or command_name differ.
     */
    val chargerTestingTable =
        object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE AdminChargerTestingEntity (" +
                        "timestamp INTEGER NOT NULL, " +
                        "first_time_stamp INTEGER NOT NULL, " +
                        "charger_id TEXT NOT NULL, " +
                        "command_name TEXT NOT NULL, " +
                        "command_status TEXT NOT NULL, " +
                        "payload TEXT NOT NULL, " +
                        "flow_mode TEXT NOT NULL, " +
                        "PRIMARY KEY('timestamp'))",
                )
            }
        }

    /**
     * Both flags start at 0 on existing move rows. Neither statement depends on the other.
     */
    val moveChargerSentColumns =
        object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE AdminMoveChargerToLocationEntity " +
                        "ADD COLUMN isSent INTEGER NOT NULL DEFAULT 0",
                )
                database.execSQL(
                    "ALTER TABLE AdminMoveChargerToLocationEntity " +
                        "ADD COLUMN isNewCharger INTEGER NOT NULL DEFAULT 0",
                )
            }
        }

    /**
     * Creates four tables in one step. The slot and assignment tables refer to a group only
     * through a group_id text value. No FOREIGN KEY clause is declared, so SQLite does not check
     * that the group exists.
     */
    val dpoTables =
        object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE AdminDpoConfigurationEntity (" +
                        "id INTEGER NOT NULL, " +
                        "app_key TEXT NOT NULL, " +
                        "net_key TEXT NOT NULL, " +
                        "version TEXT NOT NULL, " +
                        "version_date INTEGER NOT NULL, " +
                        "PRIMARY KEY('id'))",
                )
                database.execSQL(
                    "CREATE TABLE AdminDpoGroupEntity (" +
                        "id TEXT NOT NULL, " +
                        "breakers TEXT NOT NULL, " +
                        "panel TEXT NOT NULL, " +
                        "total_amperage INTEGER NOT NULL, " +
                        "publication_address INTEGER NOT NULL, " +
                        "subscription_address INTEGER NOT NULL, " +
                        "PRIMARY KEY('id'))",
                )
                // assigned is the only nullable column in this table, so a slot with no assignment
                // stores NULL there.
                database.execSQL(
                    "CREATE TABLE AdminDpoSlotEntity (" +
                        "id TEXT NOT NULL, " +
                        "group_id TEXT NOT NULL, " +
                        "max_amperage INTEGER NOT NULL, " +
                        "address INTEGER NOT NULL, " +
                        "assigned TEXT, " +
                        "PRIMARY KEY('id'))",
                )
                // Keyed by charger_id, so each charger holds at most one pending slot assignment.
                database.execSQL(
                    "CREATE TABLE AdminDpoNewChargerAssignEntity (" +
                        "charger_id TEXT NOT NULL, " +
                        "slot_id TEXT NOT NULL, " +
                        "group_id TEXT NOT NULL, " +
                        "max_amperage INTEGER NOT NULL, " +
                        "version TEXT NOT NULL, " +
                        "name TEXT NOT NULL, " +
                        "PRIMARY KEY('charger_id'))",
                )
            }
        }

    /**
     * The key is location_id alone, not user_id plus location_id. Two rows for the same location
     * under different users therefore conflict. location_selected falls back to 0 when an insert
     * omits it.
     */
    val multiLocationTable =
        object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE AdminMultiLocationEntity (" +
                        "user_id TEXT NOT NULL, " +
                        "location_id TEXT NOT NULL, " +
                        "location_name TEXT NOT NULL, " +
                        "location_address TEXT NOT NULL, " +
                        "location_selected INTEGER NOT NULL DEFAULT 0, " +
                        "PRIMARY KEY('location_id'))",
                )
            }
        }

    /**
     * The old firmware tables are dropped and their rows are not copied into the new ones. IF
     * EXISTS lets this step run whether or not those tables are present.
     */
    val firmwareArtifactTables =
        object : Migration(50, 51) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS PendingFirmwareEntity")
                database.execSQL("DROP TABLE IF EXISTS FirmwareEntity")
                // chargerId is the key, so each charger has at most one pending artifact. manifest
                // and addedOn may be NULL.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS PendingFirmwareArtifacts (" +
                        "chargerId TEXT NOT NULL, " +
                        "artifactId TEXT NOT NULL, " +
                        "manifest TEXT, " +
                        "addedOn INTEGER, " +
                        "PRIMARY KEY(chargerId))",
                )
                // artifactId links to PendingFirmwareArtifacts.artifactId by value only. No
                // foreign key is declared.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS FirmwareArtifacts (" +
                        "artifactId TEXT NOT NULL, " +
                        "version TEXT NOT NULL, " +
                        "versionId TEXT NOT NULL, " +
                        "otaProtocol INTEGER NOT NULL, " +
                        "fileName TEXT, " +
                        "PRIMARY KEY(artifactId))",
                )
            }
        }

    /**
     * Drops the four DPO tables created in the 31 to 32 step, together with all their rows.
     */
    val powerGridMeshTables =
        object : Migration(52, 53) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS AdminDpoConfigurationEntity")
                database.execSQL("DROP TABLE IF EXISTS AdminDpoGroupEntity")
                database.execSQL("DROP TABLE IF EXISTS AdminDpoNewChargerAssignEntity")
                database.execSQL("DROP TABLE IF EXISTS AdminDpoSlotEntity")

                // Each table is dropped right before its IF NOT EXISTS create. This way the create
                // always runs with this exact definition, even if a table with that name already
                // existed.
                database.execSQL("DROP TABLE IF EXISTS AdminPowerGridBreakerEntity")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS AdminPowerGridBreakerEntity (" +
                        "`breaker_id` TEXT NOT NULL, " +
                        "`panel_id` TEXT NOT NULL, " +
                        "`breaker_name` TEXT NOT NULL, " +
                        "`total_amperage` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`breaker_id`))",
                )

                database.execSQL("DROP TABLE IF EXISTS AdminPowerGridChargerEntity")
                // The declared cascade means deleting a breaker also deletes its chargers. For
                // example, removing breaker B1 removes every charger row with breaker_id B1. The
                // node table's foreign key then removes the mesh nodes of those chargers.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS AdminPowerGridChargerEntity (" +
                        "`device_id` TEXT NOT NULL, " +
                        "`breaker_id` TEXT NOT NULL, " +
                        "`max_output` INTEGER, " +
                        "`dpo_config` TEXT DEFAULT null, " +
                        "PRIMARY KEY(`device_id`), " +
                        "FOREIGN KEY(`breaker_id`) REFERENCES `AdminPowerGridBreakerEntity`(`breaker_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                )

                // device_id is both the primary key and a foreign key to the charger table, so
                // each charger has at most one mesh node. A node is deleted when either its
                // network row or its charger row is deleted.
                database.execSQL("DROP TABLE IF EXISTS AdminMeshNetworkNodeEntity")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS AdminMeshNetworkNodeEntity (" +
                        "`device_id` TEXT NOT NULL, " +
                        "`is_station_root` INTEGER NOT NULL, " +
                        "`meshConfig` TEXT NOT NULL, " +
                        "`network_id` TEXT NOT NULL, " +
                        "`tested` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`device_id`), " +
                        "FOREIGN KEY(`network_id`) REFERENCES `AdminMeshNetworkEntity`(`network_id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`device_id`) REFERENCES `AdminPowerGridChargerEntity`(`device_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                )
            }
        }

    val transactionTableRebuild =
        object : Migration(53, 54) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Transaction rows stored before this step are discarded rather than copied. The
                // new table starts empty.
                database.execSQL("DROP TABLE IF EXISTS TransactionEntity")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS TransactionEntity (" +
                        "`transactionId` TEXT NOT NULL, `chargerName` TEXT NOT NULL, `sequentialId` INTEGER, " +
                        "`rating` REAL, `status` TEXT NOT NULL, `chargerId` TEXT, " +
                        "`location_name` TEXT NOT NULL, `location_unit` TEXT NOT NULL, " +
                        "`location_perUnit` REAL NOT NULL, `location_level` TEXT NOT NULL, " +
                        "`location_renvoTraRate` REAL NOT NULL, `payment_type` TEXT NOT NULL, " +
                        "`payment_failureMessage` TEXT, `payment_totalCost` REAL NOT NULL, " +
                        "`payment_renvoTra` REAL NOT NULL, `payment_sessionFee` REAL NOT NULL, " +
                        "`payment_chargingFee` REAL NOT NULL, `payment_details_last4` TEXT NOT NULL, " +
                        "`payment_details_brand` TEXT NOT NULL, `session_co2` REAL NOT NULL, " +
                        "`session_kwhConsumed` REAL, `session_chargingStartedAt` INTEGER NOT NULL, " +
                        "`session_chargingEndedAt` INTEGER NOT NULL, `session_id` TEXT, " +
                        "`session_idlePeriod` INTEGER NOT NULL, `session_chargingFeeEstimated` INTEGER NOT NULL, " +
                        "`address_country` TEXT, `address_addressLine1` TEXT, " +
                        "`address_addressLine2` TEXT, `address_city` TEXT, " +
                        "`address_state` TEXT, `address_zipCode` TEXT, PRIMARY KEY(`transactionId`))",
                )
            }
        }

    val evseInfoTable =
        object : Migration(54, 55) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // TransactionEntity rebuild to add `session_unpluggedAt` column
                database.execSQL("DROP TABLE IF EXISTS TransactionEntity")
                // This definition matches the 53 to 54 table except for session_unpluggedAt.
                // Because that step also drops the table, an upgrade from 53 to 55 rebuilds
                // TransactionEntity twice and keeps no old rows.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS TransactionEntity (" +
                        "`transactionId` TEXT NOT NULL, `chargerName` TEXT NOT NULL, `sequentialId` INTEGER, " +
                        "`rating` REAL, `status` TEXT NOT NULL, `chargerId` TEXT, " +
                        "`location_name` TEXT NOT NULL, `location_unit` TEXT NOT NULL, " +
                        "`location_perUnit` REAL NOT NULL, `location_level` TEXT NOT NULL, " +
                        "`location_renvoTraRate` REAL NOT NULL, `payment_type` TEXT NOT NULL, " +
                        "`payment_failureMessage` TEXT, `payment_totalCost` REAL NOT NULL, " +
                        "`payment_renvoTra` REAL NOT NULL, `payment_sessionFee` REAL NOT NULL, " +
                        "`payment_chargingFee` REAL NOT NULL, `payment_details_last4` TEXT NOT NULL, " +
                        "`payment_details_brand` TEXT NOT NULL, `session_co2` REAL NOT NULL, " +
                        "`session_kwhConsumed` REAL, `session_chargingStartedAt` INTEGER NOT NULL, " +
                        "`session_chargingEndedAt` INTEGER NOT NULL, " +
                        "`session_unpluggedAt` INTEGER NOT NULL DEFAULT 0, " +
                        "`session_id` TEXT, " +
                        "`session_idlePeriod` INTEGER NOT NULL, `session_chargingFeeEstimated` INTEGER NOT NULL, " +
                        "`address_country` TEXT, `address_addressLine1` TEXT, " +
                        "`address_addressLine2` TEXT, `address_city` TEXT, " +
                        "`address_state` TEXT, `address_zipCode` TEXT, PRIMARY KEY(`transactionId`))",
                )

                // AdminEvseInfoEntity rebuild
                database.execSQL("DROP TABLE IF EXISTS AdminEvseInfoEntity")
                // The DEFAULT clauses apply only to inserts that omit those columns. Because the
                // table is recreated empty, no existing row takes them. SQLite stores the false
                // default as 0.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS AdminEvseInfoEntity (" +
                        "`id` INTEGER NOT NULL, " +
                        "`charger_id` TEXT NOT NULL, " +
                        "`status` TEXT NOT NULL, " +
                        "`connected` TEXT NOT NULL, " +
                        "`evseResponds` TEXT NOT NULL, " +
                        "`currentTime` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`fmwVer` TEXT NOT NULL, " +
                        "`fmwDate` INTEGER NOT NULL, " +
                        "`hwVer` TEXT NOT NULL, " +
                        "`mcuMac` TEXT NOT NULL, " +
                        "`lastCharge` INTEGER NOT NULL, " +
                        "`evseInfo` TEXT NOT NULL, " +
                        "`performedAt` INTEGER NOT NULL DEFAULT 0, " +
                        "`location_id` TEXT NOT NULL DEFAULT '', " +
                        "`uploaded` INTEGER NOT NULL DEFAULT false, " +
                        "`externalFirmware` TEXT NOT NULL DEFAULT '', " +
                        "PRIMARY KEY(`id`))",
                )
            }
        }
}
