/*
 * Defines the SQLite schema of the app database for Room and checks that an opened database still
 * matches it. On a fresh database, Room calls createAllTables, which writes every table and index
 * plus the identity row in room_master_table. When the schema is thrown away, dropAllTables
 * removes the same 43 app tables. On open, onOpen turns on foreign-key enforcement and then hands
 * the connection to the database object. After migrations, onValidateSchema rebuilds the expected
 * TableInfo of each table, reads the live one and stops at the first mismatch; only a passing
 * result lets onPostMigrate run. The CREATE statements, the drop list and the expected
 * descriptions must change together, or a freshly created database would fail its own validation.
 */
package app.database.migrations

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl

/**
 * Passes Room the schema version 56 and two identity hashes through the RoomOpenDelegate
 * constructor. The first hash is the same text that createAllTables writes into room_master_table.
 * On open, Room refuses a database whose stored hash matches neither string, so that hash and the
 * INSERT below have to stay identical. The database property is read only in onOpen.
 */
class SchemaOpenCallback(val database: AppDatabase_Impl) : RoomOpenDelegate(
    56,
    "7a335bf7d3d7ffd86a0167041b0c655e",
    "7c66872192476ef86f79bc01a9dce8e0"
) {
    /**
     * Builds the full schema on an empty database. Each statement uses IF NOT EXISTS, so a table
     * that already exists is left exactly as it is, even if its columns differ from the text here.
     * A change to a table's shape therefore needs a migration or a drop first, never just an edit
     * of this string. dropAllTables and onValidateSchema walk the tables in the same order used
     * here. Any column, default or index changed in this method needs the matching TableInfo entry
     * changed in onValidateSchema, and a new identity hash.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // One row per integer id. lastName is the only column with a default, the empty SQL text
        // '', and validation expects exactly that text. SQLite rejects ALTER TABLE ADD COLUMN for
        // a NOT NULL column without a non-null default, so a migration adding a column like
        // lastName must give it a DEFAULT as this one has. Flags such as phoneIsVerified and
        // hasPassword are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `userId` TEXT NOT NULL, `email` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL DEFAULT '', `phone` TEXT NOT NULL, `phoneIsVerified` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `hasPassword` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // uid is the key, and message is the only nullable column. That matches notNull false in
        // its expected description, so making message NOT NULL here alone would fail validation.
        // date and level are plain integers with no default, so every insert has to supply them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Logs` (`uid` INTEGER NOT NULL, `tag` TEXT NOT NULL, `date` INTEGER NOT NULL, `message` TEXT, `level` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        // Thirteen columns carry defaults: every option_ column, rate_multiplier and
        // unavailable_reasons. Rows written without those values still satisfy their NOT NULL
        // rules. Boolean flags use DEFAULT false, and validation compares that default as the text
        // false, not 0. unavailable_reasons is nullable with an explicit DEFAULT null. payload is
        // an optional blob. Nothing here makes user_id plus charger_id unique.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserTokenForCharger` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, `expires_at` INTEGER, `payload` BLOB, `access_type` TEXT, `manufacturer` INTEGER NOT NULL, `option_id` TEXT NOT NULL DEFAULT '', `option_amperage` REAL NOT NULL DEFAULT 0.0, `option_name` TEXT NOT NULL DEFAULT '', `option_price` REAL NOT NULL DEFAULT 0.0, `option_speedInfo` TEXT NOT NULL DEFAULT '', `option_tooltip` TEXT NOT NULL DEFAULT '', `option_tooltip2` TEXT NOT NULL DEFAULT '', `option_selected` INTEGER NOT NULL DEFAULT false, `rate_multiplier` REAL NOT NULL DEFAULT 0.0, `option_boost` INTEGER NOT NULL DEFAULT false, `option_boost_available` INTEGER NOT NULL DEFAULT false, `option_disabled_boost_selected` INTEGER NOT NULL DEFAULT false, `unavailable_reasons` INTEGER DEFAULT null, PRIMARY KEY(`pk`))")
        // renvoTra is NOT NULL with no default, so every insert must supply it, while its related
        // renvoTra columns may be null. sessionFee defaults to 0.0 but sessionFeeGracePeriod to 0.
        // Validation repeats both spellings, so a migration that writes 0.0 for the grace period
        // would be reported as a mismatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserScheduleForCharger` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, `issued_at` INTEGER NOT NULL, `location_name` TEXT, `charger_name` TEXT, `schedule` BLOB, `access_type` TEXT NOT NULL, `renvoTra` REAL NOT NULL, `isFreeCharge` INTEGER NOT NULL, `renvoTraEnabledFrom` INTEGER, `renvoTraEnabledTo` INTEGER, `maxRenvoTra` REAL, `renvoTraGracePeriod` REAL, `renvoTraDisabled` INTEGER, `timezone` TEXT, `sessionFee` REAL NOT NULL DEFAULT 0.0, `sessionFeeGracePeriod` REAL NOT NULL DEFAULT 0, PRIMARY KEY(`pk`))")
        // Allows at most one schedule row per charger_id even though pk is the primary key. A
        // second insert with the same charger_id but a new pk fails with a constraint error,
        // unless it uses a replace conflict strategy, in which case SQLite first deletes the older
        // row. Validation looks this index up by its exact name.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UserScheduleForCharger_charger_id` ON `UserScheduleForCharger` (`charger_id`)")
        // access_type is required here although it is nullable in UserTokenForCharger, so the two
        // tables cannot share rows without filling it. missing_sessions is an optional blob whose
        // contents SQL cannot inspect.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MissingLedgersFromServer` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `missing_sessions` BLOB, `access_type` TEXT NOT NULL, PRIMARY KEY(`pk`))")
        // Unique index on pk. Validation counts only indexes made with CREATE INDEX and lists this
        // one by name. A migration that rebuilds MissingLedgersFromServer has to recreate it, or
        // the table is reported as mismatched.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MissingLedgersFromServer_pk` ON `MissingLedgersFromServer` (`pk`)")
        // Holds session data per pk as a nullable blob. charger_id is required but not unique, so
        // several rows can belong to one charger.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LedgersFromNfc` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `sessions` BLOB, PRIMARY KEY(`pk`))")
        // Same pattern as MissingLedgersFromServer: a unique index on pk that validation checks by
        // name, uniqueness flag and ASC order.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LedgersFromNfc_pk` ON `LedgersFromNfc` (`pk`)")
        // Keyed by an integer id rather than by locationId, so the schema does not stop two rows
        // from sharing a locationId. Only id, locationId and chargingType are NOT NULL; the other
        // seven columns may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER NOT NULL, `locationId` TEXT NOT NULL, `userLocationId` TEXT, `userId` TEXT, `favouriteName` TEXT, `chargingLevel` TEXT, `chargerType` TEXT, `chargingType` INTEGER NOT NULL, `chargingRate` REAL, `locationCode` TEXT, PRIMARY KEY(`id`))")
        // AUTOINCREMENT makes SQLite record the largest id handed out in sqlite_sequence, so ids
        // of deleted rows are not reused. The key still declares DEFAULT 0, which SQLite reports
        // and validation expects as 0. location_id defaults to empty text, and publicKey is an
        // optional blob.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminChargerEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `location_id` TEXT NOT NULL DEFAULT '', `charger_id` TEXT NOT NULL, `name` TEXT NOT NULL, `initiated` INTEGER NOT NULL, `publicKey` BLOB)")
        // One public key blob per charger_id. A TEXT primary key is not a rowid alias, so SQLite
        // keeps a separate hidden rowid next to it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminChargerPubKeyEntity` (`charger_id` TEXT NOT NULL, `publicKey` BLOB, PRIMARY KEY(`charger_id`))")
        // chargerId is the key, so each charger holds at most one pending artifactId at a time. A
        // second insert for the same charger either fails or replaces the first, depending on the
        // conflict strategy of the caller. artifactId is not declared as a foreign key to
        // FirmwareArtifacts, so deleting an artifact does not touch rows here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PendingFirmwareArtifacts` (`chargerId` TEXT NOT NULL, `artifactId` TEXT NOT NULL, `manifest` TEXT, `addedOn` INTEGER, PRIMARY KEY(`chargerId`))")
        // Keyed by the artifactId text. version, versionId and otaProtocol are required, and only
        // fileName may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareArtifacts` (`artifactId` TEXT NOT NULL, `version` TEXT NOT NULL, `versionId` TEXT NOT NULL, `otaProtocol` INTEGER NOT NULL, `fileName` TEXT, PRIMARY KEY(`artifactId`))")
        // Same layout as LedgersFromNfc, with a nullable encrypted_log blob per pk and a required
        // but non-unique charger_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EncryptedLogsFromNfc` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `encrypted_log` BLOB, PRIMARY KEY(`pk`))")
        // Unique index on pk, checked by validation under this exact name like the two ledger
        // indexes above.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EncryptedLogsFromNfc_pk` ON `EncryptedLogsFromNfc` (`pk`)")
        // Latitude and longitude are required REAL values with no default. Nothing in the schema
        // limits the table to a single row; any such limit depends on the ids callers write.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LastKnownLocation` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))")
        // One row per charger_id. isSent and isNewCharger are required integer flags with no
        // default, while location_id defaults to empty text, so callers must set the two flags on
        // every insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMoveChargerToLocationEntity` (`charger_id` TEXT NOT NULL, `name` TEXT NOT NULL, `movedOn` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `isNewCharger` INTEGER NOT NULL, `location_id` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`charger_id`))")
        // Of the seventeen columns only the last four carry defaults: performedAt 0, location_id
        // '', uploaded false and externalFirmware ''. All the others are NOT NULL without a
        // default, so an insert that leaves one of them out is rejected.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminEvseInfoEntity` (`id` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `status` TEXT NOT NULL, `connected` TEXT NOT NULL, `evseResponds` TEXT NOT NULL, `currentTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `fmwVer` TEXT NOT NULL, `fmwDate` INTEGER NOT NULL, `hwVer` TEXT NOT NULL, `mcuMac` TEXT NOT NULL, `lastCharge` INTEGER NOT NULL, `evseInfo` TEXT NOT NULL, `performedAt` INTEGER NOT NULL DEFAULT 0, `location_id` TEXT NOT NULL DEFAULT '', `uploaded` INTEGER NOT NULL DEFAULT false, `externalFirmware` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
        // Stores a file path as text, one per charger_id, rather than the image bytes. Dropping or
        // clearing this table leaves the file on disk, because SQLite does not touch files named
        // in a column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminNewChargerPhotoEntity` (`charger_id` TEXT NOT NULL, `photo_path` TEXT NOT NULL, `location_id` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`charger_id`))")
        // fineAmount is a REAL, so fee amounts are stored as floating-point numbers. sessionId is
        // required but not unique, so one session can have several fee rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FeeInformationEntity` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `fineAmount` REAL NOT NULL, PRIMARY KEY(`id`))")
        // An autoincrement record of charger commands. timestamp and first_time_stamp are both
        // required integers, payload is stored as text, and location_id defaults to empty text.
        // The key declares DEFAULT 0 as in AdminChargerEntity, and validation expects that 0 as
        // well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminChargerTestingEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL, `first_time_stamp` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `command_name` TEXT NOT NULL, `command_status` TEXT NOT NULL, `payload` TEXT NOT NULL, `flow_mode` TEXT NOT NULL, `location_id` TEXT NOT NULL DEFAULT '')")
        // location_id is the primary key even though user_id comes first, so each location appears
        // once whatever user_id is stored with it. Example: writing location L for user A and then
        // for user B with a replace strategy leaves one row, belonging to B.
        // has_access_to_manufacturer_location defaults to false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMultiLocationEntity` (`user_id` TEXT NOT NULL, `location_id` TEXT NOT NULL, `location_name` TEXT NOT NULL, `location_address` TEXT NOT NULL, `location_selected` INTEGER NOT NULL, `has_access_to_manufacturer_location` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`location_id`))")
        // Parent of the benefit and price tables, whose planId columns point at uid here. status,
        // timeSaved and currentPeriodEndInMilliSec are nullable, while planName is required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionPlanEntity` (`uid` INTEGER NOT NULL, `planName` TEXT NOT NULL, `status` TEXT, `timeSaved` INTEGER, `currentPeriodEndInMilliSec` INTEGER, PRIMARY KEY(`uid`))")
        // Makes planName unique across plans. Unlike the other indexes here, its name does not
        // follow the index_Table_column pattern, and validation looks it up by this exact name.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `planNameUniqueIndex` ON `SubscriptionPlanEntity` (`planName`)")
        // When foreign keys are enabled, deleting a plan deletes its benefits, and changing a
        // plan's uid rewrites planId here. Example: plan uid 3 has two benefit rows, and deleting
        // plan 3 removes both in the same statement. Inserting a benefit whose planId has no plan
        // fails. SQLite accepts this link because uid is the parent's primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionBenefitEntity` (`uid` INTEGER NOT NULL, `planId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`planId`) REFERENCES `SubscriptionPlanEntity`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Indexes planId so SQLite can find child rows without scanning the table when a plan is
        // deleted or renumbered. It is not unique, so one plan can have many benefits.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_SubscriptionBenefitEntity_planId` ON `SubscriptionBenefitEntity` (`planId`)")
        // amountInCents is an integer number of cents, unlike the REAL money columns elsewhere.
        // Its foreign key cascades the same way as for benefits, so prices disappear with their
        // plan and follow a change of its uid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionPriceEntity` (`uid` INTEGER NOT NULL, `planId` INTEGER NOT NULL, `amountInCents` INTEGER NOT NULL, `period` TEXT NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`planId`) REFERENCES `SubscriptionPlanEntity`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Non-unique index on planId, giving price rows the same cascade lookup as benefits.
        // Validation expects it under this name with unique set to false.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_SubscriptionPriceEntity_planId` ON `SubscriptionPriceEntity` (`planId`)")
        // Records when an alarm was shown for a user_id. alarm_shown_at is a required integer, and
        // user_id is not unique, so several rows per user are allowed.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserTokenExpiredAlarmEntity` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `alarm_shown_at` INTEGER NOT NULL, PRIMARY KEY(`pk`))")
        // Holds a selected option id per pk. No unique index covers user_id and charger_id, so the
        // schema allows several selections for the same pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserSelectedChargerSpeedOptionEntity` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, `selected_option_id` TEXT NOT NULL, PRIMARY KEY(`pk`))")
        // The table name is lower-case pending_feedback, so SQL elsewhere must use that name. The
        // AUTOINCREMENT key has no DEFAULT, unlike the two admin autoincrement tables. sentiment,
        // charger_id and feedback_id may be null; session_id, message and file_path may not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `message` TEXT NOT NULL, `sentiment` TEXT, `file_path` TEXT NOT NULL, `charger_id` TEXT, `feedback_id` TEXT)")
        // missing_logs and logs_interval_in_seconds are both blobs, so SQL queries cannot filter
        // on their contents. The code that reads them has to decode the bytes itself.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalSetupEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `missing_logs` BLOB, `logs_interval_in_seconds` BLOB, PRIMARY KEY(`pk`))")
        // One nullable logs blob per pk, with a required charger_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalReportingDataEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `logs` BLOB, PRIMARY KEY(`pk`))")
        // The column here is spelled missingLogs, while the setup table uses missing_logs. Queries
        // have to use each table's own spelling.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalMissingDataEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `missingLogs` BLOB, PRIMARY KEY(`pk`))")
        // Keyed by the transactionId text. Its 33 columns fall into groups sharing the location_,
        // payment_, session_ and address_ prefixes. session_unpluggedAt is the only column with a
        // default, 0. rating, sequentialId, chargerId, payment_failureMessage,
        // session_kwhConsumed, session_id and every address_ column may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TransactionEntity` (`transactionId` TEXT NOT NULL, `chargerName` TEXT NOT NULL, `sequentialId` INTEGER, `rating` REAL, `status` TEXT NOT NULL, `chargerId` TEXT, `location_name` TEXT NOT NULL, `location_unit` TEXT NOT NULL, `location_perUnit` REAL NOT NULL, `location_level` TEXT NOT NULL, `location_renvoTraRate` REAL NOT NULL, `payment_type` TEXT NOT NULL, `payment_failureMessage` TEXT, `payment_totalCost` REAL NOT NULL, `payment_renvoTra` REAL NOT NULL, `payment_sessionFee` REAL NOT NULL, `payment_chargingFee` REAL NOT NULL, `payment_details_last4` TEXT NOT NULL, `payment_details_brand` TEXT NOT NULL, `session_co2` REAL NOT NULL, `session_kwhConsumed` REAL, `session_chargingStartedAt` INTEGER NOT NULL, `session_chargingEndedAt` INTEGER NOT NULL, `session_unpluggedAt` INTEGER NOT NULL DEFAULT 0, `session_id` TEXT, `session_idlePeriod` INTEGER NOT NULL, `session_chargingFeeEstimated` INTEGER NOT NULL, `address_country` TEXT, `address_addressLine1` TEXT, `address_addressLine2` TEXT, `address_city` TEXT, `address_state` TEXT, `address_zipCode` TEXT, PRIMARY KEY(`transactionId`))")
        // feature_enabled is a required integer flag and feature_state_value is optional text.
        // Nothing in the schema makes feature_name unique, so uniqueness of a flag name depends on
        // the code that writes rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FeatureFlag` (`id` INTEGER NOT NULL, `feature_name` TEXT NOT NULL, `feature_enabled` INTEGER NOT NULL, `feature_state_value` TEXT, PRIMARY KEY(`id`))")
        // Holds the current charging state: is_charging and the three supports_ flags are required
        // integers, and mac_address and charger_id are required text. The three running totals at
        // the end may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `current_charging_info_entity` (`id` INTEGER NOT NULL, `is_charging` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `price` REAL NOT NULL, `mac_address` TEXT NOT NULL, `supports_ble` INTEGER NOT NULL, `supports_euir` INTEGER NOT NULL, `supports_stop_via_ble` INTEGER NOT NULL, `currently_consumed_kwh` REAL, `current_dt_x_price` REAL, `current_cons_kwh_x_price` REAL, PRIMARY KEY(`id`))")
        // Every result figure is a required REAL. unplugged_at alone has a default, so a row
        // written without it gets 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `charging_session_result` (`id` INTEGER NOT NULL, `is_ready_session_result` INTEGER NOT NULL, `charge_start_at` INTEGER NOT NULL, `charge_stop_at` INTEGER NOT NULL, `result_dt_x_price` REAL NOT NULL, `result_cons_kwh_x_price` REAL NOT NULL, `result_parking_rate` REAL NOT NULL, `result_late_fee` REAL NOT NULL, `consumed_kwh` REAL NOT NULL, `unplugged_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Three required columns under an integer id, with no defaults or indexes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserVehicleEntity` (`id` INTEGER NOT NULL, `make` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Keyed by the integer code. The unavailable_reasons column of UserTokenForCharger is an
        // integer, but it has no foreign key to this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChargerUnavailableReasonEntity` (`code` INTEGER NOT NULL, `message` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`code`))")
        // Every column except locationId may be null. The address columns use the same names as
        // the address_ group of TransactionEntity, without the prefix.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LocationAddresses` (`locationId` TEXT NOT NULL, `name` TEXT, `country` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `city` TEXT, `state` TEXT, `zipCode` TEXT, PRIMARY KEY(`locationId`))")
        // With chargerId as primary key, each charger maps to exactly one locationId. No foreign
        // key ties locationId to Location or LocationAddresses.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChargerLocation` (`chargerId` TEXT NOT NULL, `locationId` TEXT NOT NULL, PRIMARY KEY(`chargerId`))")
        // One grid row per location_id. version, dpoType, the uploaded flag and addedOn are all
        // required and have no defaults.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridEntity` (`location_id` TEXT NOT NULL, `version` INTEGER NOT NULL, `dpoType` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `addedOn` INTEGER NOT NULL, PRIMARY KEY(`location_id`))")
        // Panels carry a location_id but no foreign key to AdminPowerGridEntity, so deleting a
        // grid row leaves its panels in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridPanelEntity` (`panel_id` TEXT NOT NULL, `location_id` TEXT NOT NULL, `panel_name` TEXT NOT NULL, `dpo_type` TEXT NOT NULL, `total_amperage` INTEGER NOT NULL, PRIMARY KEY(`panel_id`))")
        // panel_id is not a foreign key either, so breakers and panels are linked only by matching
        // values. The cascade chain of the power-grid tables starts at this table's breaker_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridBreakerEntity` (`breaker_id` TEXT NOT NULL, `panel_id` TEXT NOT NULL, `breaker_name` TEXT NOT NULL, `total_amperage` INTEGER NOT NULL, PRIMARY KEY(`breaker_id`))")
        // When foreign keys are enabled, deleting a breaker deletes its chargers. Because ON
        // UPDATE is NO ACTION, changing a breaker_id that chargers still reference fails instead
        // of being carried over. dpo_config defaults to null, and validation expects the text
        // null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridChargerEntity` (`device_id` TEXT NOT NULL, `breaker_id` TEXT NOT NULL, `max_output` INTEGER, `dpo_config` TEXT DEFAULT null, PRIMARY KEY(`device_id`), FOREIGN KEY(`breaker_id`) REFERENCES `AdminPowerGridBreakerEntity`(`breaker_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A node depends on two parents: its network and the grid charger row with the same
        // device_id. Example: deleting breaker B removes charger D under it, which removes node D,
        // all within one statement. This table is created before AdminMeshNetworkEntity, which
        // works because SQLite checks a foreign key's parent table only when rows change, not when
        // the key is declared.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMeshNetworkNodeEntity` (`device_id` TEXT NOT NULL, `is_station_root` INTEGER NOT NULL, `meshConfig` TEXT NOT NULL, `network_id` TEXT NOT NULL, `tested` INTEGER NOT NULL, PRIMARY KEY(`device_id`), FOREIGN KEY(`network_id`) REFERENCES `AdminMeshNetworkEntity`(`network_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`device_id`) REFERENCES `AdminPowerGridChargerEntity`(`device_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // channel is a required integer and location_id required text. Deleting a network removes
        // every node whose network_id matches it, through the node table's cascade.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMeshNetworkEntity` (`network_id` TEXT NOT NULL, `network_name` TEXT NOT NULL, `channel` INTEGER NOT NULL, `location_id` TEXT NOT NULL, PRIMARY KEY(`network_id`))")
        // Stores data bytes per deviceId in a NOT NULL blob, the only blob column here that may
        // not be null. The AUTOINCREMENT key never reuses ids, so ordering by id follows insertion
        // order for rows given automatic ids.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MemfaultChunkEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `data` BLOB NOT NULL)")
        // Holds the identity hash that Room checks on open. It is created here but left out of
        // both dropAllTables and onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 is written with INSERT OR REPLACE, so repeated calls leave a single
        // row. The text must equal the first hash passed to the constructor, or Room rejects the
        // database on the next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a335bf7d3d7ffd86a0167041b0c655e')")
    }

    /**
     * Drops the 43 app tables in creation order, and Room then rebuilds them with createAllTables.
     * IF EXISTS lets the method run without error on a database where some tables are already
     * missing. If foreign keys are enabled on the connection, SQLite deletes each table's rows
     * before dropping it, so cascades run along the way. room_master_table is kept.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `User`")
        connection.execSQL("DROP TABLE IF EXISTS `Logs`")
        connection.execSQL("DROP TABLE IF EXISTS `UserTokenForCharger`")
        // Dropping a table also removes its indexes, so the unique charger_id index needs no DROP
        // INDEX of its own. The same holds for the four other tables here that have indexes.
        connection.execSQL("DROP TABLE IF EXISTS `UserScheduleForCharger`")
        connection.execSQL("DROP TABLE IF EXISTS `MissingLedgersFromServer`")
        connection.execSQL("DROP TABLE IF EXISTS `LedgersFromNfc`")
        connection.execSQL("DROP TABLE IF EXISTS `Location`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminChargerEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminChargerPubKeyEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `PendingFirmwareArtifacts`")
        connection.execSQL("DROP TABLE IF EXISTS `FirmwareArtifacts`")
        connection.execSQL("DROP TABLE IF EXISTS `EncryptedLogsFromNfc`")
        connection.execSQL("DROP TABLE IF EXISTS `LastKnownLocation`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminMoveChargerToLocationEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminEvseInfoEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminNewChargerPhotoEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `FeeInformationEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminChargerTestingEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminMultiLocationEntity`")
        // With foreign keys enabled, dropping the plan table first deletes its rows, and the
        // cascade also removes the benefit and price rows that the next two statements then drop
        // as empty tables.
        connection.execSQL("DROP TABLE IF EXISTS `SubscriptionPlanEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `SubscriptionBenefitEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `SubscriptionPriceEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `UserTokenExpiredAlarmEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `UserSelectedChargerSpeedOptionEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_feedback`")
        connection.execSQL("DROP TABLE IF EXISTS `EnergyUsageIntervalSetupEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `EnergyUsageIntervalReportingDataEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `EnergyUsageIntervalMissingDataEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `TransactionEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `FeatureFlag`")
        connection.execSQL("DROP TABLE IF EXISTS `current_charging_info_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `charging_session_result`")
        connection.execSQL("DROP TABLE IF EXISTS `UserVehicleEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ChargerUnavailableReasonEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `LocationAddresses`")
        connection.execSQL("DROP TABLE IF EXISTS `ChargerLocation`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminPowerGridEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminPowerGridPanelEntity`")
        // The breaker table goes before the charger and node tables. With foreign keys enabled,
        // its implicit delete cascades through the chargers to the nodes, and no row is left that
        // would block a later drop.
        connection.execSQL("DROP TABLE IF EXISTS `AdminPowerGridBreakerEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminPowerGridChargerEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminMeshNetworkNodeEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AdminMeshNetworkEntity`")
        // Last of the 43 drops. The identity row in room_master_table survives until
        // createAllTables replaces it.
        connection.execSQL("DROP TABLE IF EXISTS `MemfaultChunkEntity`")
    }

    /**
     * Room calls this after createAllTables on a new database. It is empty, so a fresh database
     * starts with no rows in any app table.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Called when Room opens the database. It sets connection state that the stored schema does
     * not keep.
     */
    override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    /**
     * Runs before any migration step. It is empty, so migrations see the database exactly as
     * stored.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    /**
     * Room calls this after the migration steps, and only once onValidateSchema has returned a
     * valid result.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        // Removes Room's full-text-search content-sync triggers from the connection. None of the
        // 43 tables created here is declared as a full-text virtual table.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Checks the live schema table by table in creation order. For each table it fills a column
     * map, a foreign-key set and an index set with the expected shape, then reads the actual
     * TableInfo from the connection. At the first difference it returns an invalid result carrying
     * both descriptions, and later tables are not read. Example: if Logs lacks level, the method
     * returns from the second block, and the other 41 tables go unchecked. A table that does not
     * exist reads back with no columns and fails too.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keys are column names, and the maps are compared as whole maps. A column found in the
        // database but missing here fails validation just as a missing column does, and the order
        // of put calls does not matter.
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the column name, declared type, not-null flag, position in the primary
        // key and default expression text. Position is 1-based, and 0 means the column is not part
        // of the key; id is the sole key column, so it gets 1.
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUser.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", true, 0, null, 1))
        _columnsUser.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null, 1))
        // The default is compared as SQL text, so it keeps its quote marks, matching DEFAULT '' in
        // the CREATE statement.
        _columnsUser.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0, "''", 1))
        _columnsUser.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, 1))
        _columnsUser.put("phoneIsVerified", TableInfo.Column("phoneIsVerified", "INTEGER", true, 0, null, 1))
        _columnsUser.put("userType", TableInfo.Column("userType", "INTEGER", true, 0, null, 1))
        _columnsUser.put("hasPassword", TableInfo.Column("hasPassword", "INTEGER", true, 0, null, 1))
        // Empty because User declares no foreign key. A foreign key added to the CREATE statement
        // must be added here too, because the sets are compared.
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // An empty set means the live table must have no index made with CREATE INDEX. An extra
        // index found on User would fail validation.
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        // Bundles the expected name, columns, foreign keys and indexes into one value, to compare
        // with the live table.
        val _infoUser: TableInfo = TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = TableInfo.read(connection, "User")
        // TableInfo equality covers the table name, the column map, the foreign-key set and the
        // index set. Any one difference makes this branch return.
        if (!_infoUser.equals(_existingUser)) {
            // The message pairs the table name with its entity class and prints the expected and
            // found descriptions, so the failing table can be identified from the text alone.
            return ValidationResult(false, "User(com.elmetec.android.xealnfc.repositories.database.entity.UserEntity).\n" +
                    " Expected:\n" + _infoUser + "\n" +
                    " Found:\n" + _existingUser)
        }
        // Logs expects five columns, with uid as the only key column and no defaults, foreign keys
        // or indexes.
        val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLogs.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsLogs.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, 1))
        _columnsLogs.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        // notNull false pairs with message TEXT lacking NOT NULL; changing one side without the
        // other is reported as a mismatch.
        _columnsLogs.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
        _columnsLogs.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, 1))
        val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogs: TableInfo = TableInfo("Logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
        val _existingLogs: TableInfo = TableInfo.read(connection, "Logs")
        if (!_infoLogs.equals(_existingLogs)) {
            return ValidationResult(false, "Logs(com.elmetec.android.xealnfc.repositories.database.entity.Logs).\n" +
                    " Expected:\n" + _infoLogs + "\n" +
                    " Found:\n" + _existingLogs)
        }
        // Twenty columns, thirteen of them with expected defaults, which makes this block the most
        // exposed to how migrations spell their DEFAULT clauses.
        val _columnsUserTokenForCharger: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserTokenForCharger.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsUserTokenForCharger.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsUserTokenForCharger.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsUserTokenForCharger.put("expires_at", TableInfo.Column("expires_at", "INTEGER", false, 0, null, 1))
        _columnsUserTokenForCharger.put("payload", TableInfo.Column("payload", "BLOB", false, 0, null, 1))
        _columnsUserTokenForCharger.put("access_type", TableInfo.Column("access_type", "TEXT", false, 0, null, 1))
        _columnsUserTokenForCharger.put("manufacturer", TableInfo.Column("manufacturer", "INTEGER", true, 0, null, 1))
        // Text defaults keep their quotes, as in '', while the numeric defaults below use 0.0, the
        // text written in the CREATE statement.
        _columnsUserTokenForCharger.put("option_id", TableInfo.Column("option_id", "TEXT", true, 0, "''", 1))
        _columnsUserTokenForCharger.put("option_amperage", TableInfo.Column("option_amperage", "REAL", true, 0, "0.0", 1))
        _columnsUserTokenForCharger.put("option_name", TableInfo.Column("option_name", "TEXT", true, 0, "''", 1))
        _columnsUserTokenForCharger.put("option_price", TableInfo.Column("option_price", "REAL", true, 0, "0.0", 1))
        _columnsUserTokenForCharger.put("option_speedInfo", TableInfo.Column("option_speedInfo", "TEXT", true, 0, "''", 1))
        _columnsUserTokenForCharger.put("option_tooltip", TableInfo.Column("option_tooltip", "TEXT", true, 0, "''", 1))
        _columnsUserTokenForCharger.put("option_tooltip2", TableInfo.Column("option_tooltip2", "TEXT", true, 0, "''", 1))
        // Boolean defaults are expected as the word false, the spelling used by DEFAULT false in
        // the CREATE statement, not as 0.
        _columnsUserTokenForCharger.put("option_selected", TableInfo.Column("option_selected", "INTEGER", true, 0, "false", 1))
        _columnsUserTokenForCharger.put("rate_multiplier", TableInfo.Column("rate_multiplier", "REAL", true, 0, "0.0", 1))
        _columnsUserTokenForCharger.put("option_boost", TableInfo.Column("option_boost", "INTEGER", true, 0, "false", 1))
        _columnsUserTokenForCharger.put("option_boost_available", TableInfo.Column("option_boost_available", "INTEGER", true, 0, "false", 1))
        _columnsUserTokenForCharger.put("option_disabled_boost_selected", TableInfo.Column("option_disabled_boost_selected", "INTEGER", true, 0, "false", 1))
        // The default here is the text null, matching DEFAULT null in the CREATE statement,
        // whereas columns without a DEFAULT clause pass a Kotlin null.
        _columnsUserTokenForCharger.put("unavailable_reasons", TableInfo.Column("unavailable_reasons", "INTEGER", false, 0, "null", 1))
        val _foreignKeysUserTokenForCharger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserTokenForCharger: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserTokenForCharger: TableInfo = TableInfo("UserTokenForCharger", _columnsUserTokenForCharger, _foreignKeysUserTokenForCharger, _indicesUserTokenForCharger)
        val _existingUserTokenForCharger: TableInfo = TableInfo.read(connection, "UserTokenForCharger")
        if (!_infoUserTokenForCharger.equals(_existingUserTokenForCharger)) {
            return ValidationResult(false, "UserTokenForCharger(com.elmetec.android.xealnfc.repositories.database.entity.UserTokenForChargerEntity).\n" +
                    " Expected:\n" + _infoUserTokenForCharger + "\n" +
                    " Found:\n" + _existingUserTokenForCharger)
        }
        // Eighteen columns, and the first table checked with an index, so the live table also has
        // to carry the unique charger_id index.
        val _columnsUserScheduleForCharger: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserScheduleForCharger.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsUserScheduleForCharger.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("issued_at", TableInfo.Column("issued_at", "INTEGER", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("location_name", TableInfo.Column("location_name", "TEXT", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("charger_name", TableInfo.Column("charger_name", "TEXT", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("schedule", TableInfo.Column("schedule", "BLOB", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("access_type", TableInfo.Column("access_type", "TEXT", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("renvoTra", TableInfo.Column("renvoTra", "REAL", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("isFreeCharge", TableInfo.Column("isFreeCharge", "INTEGER", true, 0, null, 1))
        _columnsUserScheduleForCharger.put("renvoTraEnabledFrom", TableInfo.Column("renvoTraEnabledFrom", "INTEGER", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("renvoTraEnabledTo", TableInfo.Column("renvoTraEnabledTo", "INTEGER", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("maxRenvoTra", TableInfo.Column("maxRenvoTra", "REAL", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("renvoTraGracePeriod", TableInfo.Column("renvoTraGracePeriod", "REAL", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("renvoTraDisabled", TableInfo.Column("renvoTraDisabled", "INTEGER", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("timezone", TableInfo.Column("timezone", "TEXT", false, 0, null, 1))
        _columnsUserScheduleForCharger.put("sessionFee", TableInfo.Column("sessionFee", "REAL", true, 0, "0.0", 1))
        // Expects 0 while sessionFee above expects 0.0. Each must match its own CREATE text, so
        // writing one spelling for both in a migration would fail validation.
        _columnsUserScheduleForCharger.put("sessionFeeGracePeriod", TableInfo.Column("sessionFeeGracePeriod", "REAL", true, 0, "0", 1))
        val _foreignKeysUserScheduleForCharger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserScheduleForCharger: MutableSet<TableInfo.Index> = mutableSetOf()
        // The index arguments are the name, unique flag, column list and sort orders; ASC matches
        // a CREATE INDEX written without DESC.
        _indicesUserScheduleForCharger.add(TableInfo.Index("index_UserScheduleForCharger_charger_id", true, listOf("charger_id"), listOf("ASC")))
        val _infoUserScheduleForCharger: TableInfo = TableInfo("UserScheduleForCharger", _columnsUserScheduleForCharger, _foreignKeysUserScheduleForCharger, _indicesUserScheduleForCharger)
        val _existingUserScheduleForCharger: TableInfo = TableInfo.read(connection, "UserScheduleForCharger")
        if (!_infoUserScheduleForCharger.equals(_existingUserScheduleForCharger)) {
            return ValidationResult(false, "UserScheduleForCharger(com.elmetec.android.xealnfc.repositories.database.entity.UserScheduleForChargerEntity).\n" +
                    " Expected:\n" + _infoUserScheduleForCharger + "\n" +
                    " Found:\n" + _existingUserScheduleForCharger)
        }
        // Four columns plus the unique pk index, with access_type expected NOT NULL here.
        val _columnsMissingLedgersFromServer: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMissingLedgersFromServer.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsMissingLedgersFromServer.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsMissingLedgersFromServer.put("missing_sessions", TableInfo.Column("missing_sessions", "BLOB", false, 0, null, 1))
        _columnsMissingLedgersFromServer.put("access_type", TableInfo.Column("access_type", "TEXT", true, 0, null, 1))
        val _foreignKeysMissingLedgersFromServer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMissingLedgersFromServer: MutableSet<TableInfo.Index> = mutableSetOf()
        // Validation counts only indexes made with CREATE INDEX, so this named index must exist
        // alongside the primary key.
        _indicesMissingLedgersFromServer.add(TableInfo.Index("index_MissingLedgersFromServer_pk", true, listOf("pk"), listOf("ASC")))
        val _infoMissingLedgersFromServer: TableInfo = TableInfo("MissingLedgersFromServer", _columnsMissingLedgersFromServer, _foreignKeysMissingLedgersFromServer, _indicesMissingLedgersFromServer)
        val _existingMissingLedgersFromServer: TableInfo = TableInfo.read(connection, "MissingLedgersFromServer")
        if (!_infoMissingLedgersFromServer.equals(_existingMissingLedgersFromServer)) {
            return ValidationResult(false, "MissingLedgersFromServer(com.elmetec.android.xealnfc.repositories.database.entity.MissingLedgersEntity).\n" +
                    " Expected:\n" + _infoMissingLedgersFromServer + "\n" +
                    " Found:\n" + _existingMissingLedgersFromServer)
        }
        // Three columns and the unique pk index; sessions is the only nullable column.
        val _columnsLedgersFromNfc: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLedgersFromNfc.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsLedgersFromNfc.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsLedgersFromNfc.put("sessions", TableInfo.Column("sessions", "BLOB", false, 0, null, 1))
        val _foreignKeysLedgersFromNfc: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLedgersFromNfc: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLedgersFromNfc.add(TableInfo.Index("index_LedgersFromNfc_pk", true, listOf("pk"), listOf("ASC")))
        val _infoLedgersFromNfc: TableInfo = TableInfo("LedgersFromNfc", _columnsLedgersFromNfc, _foreignKeysLedgersFromNfc, _indicesLedgersFromNfc)
        val _existingLedgersFromNfc: TableInfo = TableInfo.read(connection, "LedgersFromNfc")
        if (!_infoLedgersFromNfc.equals(_existingLedgersFromNfc)) {
            return ValidationResult(false, "LedgersFromNfc(com.elmetec.android.xealnfc.repositories.database.entity.LedgersFromNfcEntity).\n" +
                    " Expected:\n" + _infoLedgersFromNfc + "\n" +
                    " Found:\n" + _existingLedgersFromNfc)
        }
        // Ten columns with id as the key column. Seven are expected nullable, and only id,
        // locationId and chargingType are NOT NULL.
        val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocation.put("locationId", TableInfo.Column("locationId", "TEXT", true, 0, null, 1))
        _columnsLocation.put("userLocationId", TableInfo.Column("userLocationId", "TEXT", false, 0, null, 1))
        _columnsLocation.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, 1))
        _columnsLocation.put("favouriteName", TableInfo.Column("favouriteName", "TEXT", false, 0, null, 1))
        _columnsLocation.put("chargingLevel", TableInfo.Column("chargingLevel", "TEXT", false, 0, null, 1))
        _columnsLocation.put("chargerType", TableInfo.Column("chargerType", "TEXT", false, 0, null, 1))
        _columnsLocation.put("chargingType", TableInfo.Column("chargingType", "INTEGER", true, 0, null, 1))
        _columnsLocation.put("chargingRate", TableInfo.Column("chargingRate", "REAL", false, 0, null, 1))
        _columnsLocation.put("locationCode", TableInfo.Column("locationCode", "TEXT", false, 0, null, 1))
        val _foreignKeysLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocation: TableInfo = TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation)
        val _existingLocation: TableInfo = TableInfo.read(connection, "Location")
        if (!_infoLocation.equals(_existingLocation)) {
            return ValidationResult(false, "Location(com.elmetec.android.xealnfc.repositories.database.entity.LocationEntity).\n" +
                    " Expected:\n" + _infoLocation + "\n" +
                    " Found:\n" + _existingLocation)
        }
        // The expected key carries default 0 because the CREATE statement declares DEFAULT 0.
        // AUTOINCREMENT takes no part in the comparison, because a column description has no field
        // for it.
        val _columnsAdminChargerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminChargerEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
        _columnsAdminChargerEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, "''", 1))
        _columnsAdminChargerEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsAdminChargerEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAdminChargerEntity.put("initiated", TableInfo.Column("initiated", "INTEGER", true, 0, null, 1))
        _columnsAdminChargerEntity.put("publicKey", TableInfo.Column("publicKey", "BLOB", false, 0, null, 1))
        val _foreignKeysAdminChargerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminChargerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminChargerEntity: TableInfo = TableInfo("AdminChargerEntity", _columnsAdminChargerEntity, _foreignKeysAdminChargerEntity, _indicesAdminChargerEntity)
        val _existingAdminChargerEntity: TableInfo = TableInfo.read(connection, "AdminChargerEntity")
        if (!_infoAdminChargerEntity.equals(_existingAdminChargerEntity)) {
            return ValidationResult(false, "AdminChargerEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminChargerEntity).\n" +
                    " Expected:\n" + _infoAdminChargerEntity + "\n" +
                    " Found:\n" + _existingAdminChargerEntity)
        }
        // Two columns, with the charger_id text at key position 1.
        val _columnsAdminChargerPubKeyEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminChargerPubKeyEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 1, null, 1))
        _columnsAdminChargerPubKeyEntity.put("publicKey", TableInfo.Column("publicKey", "BLOB", false, 0, null, 1))
        val _foreignKeysAdminChargerPubKeyEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminChargerPubKeyEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminChargerPubKeyEntity: TableInfo = TableInfo("AdminChargerPubKeyEntity", _columnsAdminChargerPubKeyEntity, _foreignKeysAdminChargerPubKeyEntity, _indicesAdminChargerPubKeyEntity)
        val _existingAdminChargerPubKeyEntity: TableInfo = TableInfo.read(connection, "AdminChargerPubKeyEntity")
        if (!_infoAdminChargerPubKeyEntity.equals(_existingAdminChargerPubKeyEntity)) {
            return ValidationResult(false, "AdminChargerPubKeyEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminChargerPubKeyEntity).\n" +
                    " Expected:\n" + _infoAdminChargerPubKeyEntity + "\n" +
                    " Found:\n" + _existingAdminChargerPubKeyEntity)
        }
        // chargerId is the key column. manifest and addedOn are expected nullable, artifactId is
        // not.
        val _columnsPendingFirmwareArtifacts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingFirmwareArtifacts.put("chargerId", TableInfo.Column("chargerId", "TEXT", true, 1, null, 1))
        _columnsPendingFirmwareArtifacts.put("artifactId", TableInfo.Column("artifactId", "TEXT", true, 0, null, 1))
        _columnsPendingFirmwareArtifacts.put("manifest", TableInfo.Column("manifest", "TEXT", false, 0, null, 1))
        _columnsPendingFirmwareArtifacts.put("addedOn", TableInfo.Column("addedOn", "INTEGER", false, 0, null, 1))
        val _foreignKeysPendingFirmwareArtifacts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingFirmwareArtifacts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingFirmwareArtifacts: TableInfo = TableInfo("PendingFirmwareArtifacts", _columnsPendingFirmwareArtifacts, _foreignKeysPendingFirmwareArtifacts, _indicesPendingFirmwareArtifacts)
        val _existingPendingFirmwareArtifacts: TableInfo = TableInfo.read(connection, "PendingFirmwareArtifacts")
        if (!_infoPendingFirmwareArtifacts.equals(_existingPendingFirmwareArtifacts)) {
            return ValidationResult(false, "PendingFirmwareArtifacts(com.elmetec.android.xealnfc.repositories.database.entity.PendingFirmwareArtifactsEntity).\n" +
                    " Expected:\n" + _infoPendingFirmwareArtifacts + "\n" +
                    " Found:\n" + _existingPendingFirmwareArtifacts)
        }
        // Five columns keyed by artifactId, of which only fileName may be null.
        val _columnsFirmwareArtifacts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFirmwareArtifacts.put("artifactId", TableInfo.Column("artifactId", "TEXT", true, 1, null, 1))
        _columnsFirmwareArtifacts.put("version", TableInfo.Column("version", "TEXT", true, 0, null, 1))
        _columnsFirmwareArtifacts.put("versionId", TableInfo.Column("versionId", "TEXT", true, 0, null, 1))
        _columnsFirmwareArtifacts.put("otaProtocol", TableInfo.Column("otaProtocol", "INTEGER", true, 0, null, 1))
        _columnsFirmwareArtifacts.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, 1))
        val _foreignKeysFirmwareArtifacts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFirmwareArtifacts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFirmwareArtifacts: TableInfo = TableInfo("FirmwareArtifacts", _columnsFirmwareArtifacts, _foreignKeysFirmwareArtifacts, _indicesFirmwareArtifacts)
        val _existingFirmwareArtifacts: TableInfo = TableInfo.read(connection, "FirmwareArtifacts")
        if (!_infoFirmwareArtifacts.equals(_existingFirmwareArtifacts)) {
            return ValidationResult(false, "FirmwareArtifacts(com.elmetec.android.xealnfc.repositories.database.entity.FirmwareArtifacts).\n" +
                    " Expected:\n" + _infoFirmwareArtifacts + "\n" +
                    " Found:\n" + _existingFirmwareArtifacts)
        }
        // Three columns plus the unique pk index, laid out like LedgersFromNfc.
        val _columnsEncryptedLogsFromNfc: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEncryptedLogsFromNfc.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsEncryptedLogsFromNfc.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsEncryptedLogsFromNfc.put("encrypted_log", TableInfo.Column("encrypted_log", "BLOB", false, 0, null, 1))
        val _foreignKeysEncryptedLogsFromNfc: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEncryptedLogsFromNfc: MutableSet<TableInfo.Index> = mutableSetOf()
        // Third index named after a pk column. Its unique flag true and ASC order must match the
        // live index.
        _indicesEncryptedLogsFromNfc.add(TableInfo.Index("index_EncryptedLogsFromNfc_pk", true, listOf("pk"), listOf("ASC")))
        val _infoEncryptedLogsFromNfc: TableInfo = TableInfo("EncryptedLogsFromNfc", _columnsEncryptedLogsFromNfc, _foreignKeysEncryptedLogsFromNfc, _indicesEncryptedLogsFromNfc)
        val _existingEncryptedLogsFromNfc: TableInfo = TableInfo.read(connection, "EncryptedLogsFromNfc")
        if (!_infoEncryptedLogsFromNfc.equals(_existingEncryptedLogsFromNfc)) {
            return ValidationResult(false, "EncryptedLogsFromNfc(com.elmetec.android.xealnfc.repositories.database.entity.EncryptedLogsFromNfcEntity).\n" +
                    " Expected:\n" + _infoEncryptedLogsFromNfc + "\n" +
                    " Found:\n" + _existingEncryptedLogsFromNfc)
        }
        // Both coordinates are expected as NOT NULL REAL with no default.
        val _columnsLastKnownLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLastKnownLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLastKnownLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
        _columnsLastKnownLocation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
        val _foreignKeysLastKnownLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLastKnownLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLastKnownLocation: TableInfo = TableInfo("LastKnownLocation", _columnsLastKnownLocation, _foreignKeysLastKnownLocation, _indicesLastKnownLocation)
        val _existingLastKnownLocation: TableInfo = TableInfo.read(connection, "LastKnownLocation")
        if (!_infoLastKnownLocation.equals(_existingLastKnownLocation)) {
            return ValidationResult(false, "LastKnownLocation(com.elmetec.android.xealnfc.repositories.database.entity.LastKnownLocationEntity).\n" +
                    " Expected:\n" + _infoLastKnownLocation + "\n" +
                    " Found:\n" + _existingLastKnownLocation)
        }
        // Six columns keyed by charger_id; only location_id carries a default, the quoted empty
        // text.
        val _columnsAdminMoveChargerToLocationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminMoveChargerToLocationEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 1, null, 1))
        _columnsAdminMoveChargerToLocationEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAdminMoveChargerToLocationEntity.put("movedOn", TableInfo.Column("movedOn", "INTEGER", true, 0, null, 1))
        _columnsAdminMoveChargerToLocationEntity.put("isSent", TableInfo.Column("isSent", "INTEGER", true, 0, null, 1))
        _columnsAdminMoveChargerToLocationEntity.put("isNewCharger", TableInfo.Column("isNewCharger", "INTEGER", true, 0, null, 1))
        _columnsAdminMoveChargerToLocationEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, "''", 1))
        val _foreignKeysAdminMoveChargerToLocationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminMoveChargerToLocationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminMoveChargerToLocationEntity: TableInfo = TableInfo("AdminMoveChargerToLocationEntity", _columnsAdminMoveChargerToLocationEntity, _foreignKeysAdminMoveChargerToLocationEntity, _indicesAdminMoveChargerToLocationEntity)
        val _existingAdminMoveChargerToLocationEntity: TableInfo = TableInfo.read(connection, "AdminMoveChargerToLocationEntity")
        if (!_infoAdminMoveChargerToLocationEntity.equals(_existingAdminMoveChargerToLocationEntity)) {
            return ValidationResult(false, "AdminMoveChargerToLocationEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminMoveChargerToLocationEntity).\n" +
                    " Expected:\n" + _infoAdminMoveChargerToLocationEntity + "\n" +
                    " Found:\n" + _existingAdminMoveChargerToLocationEntity)
        }
        // Seventeen columns. The last four defaults are expected as 0, '', false and '' in that
        // order, each matching its CREATE text.
        val _columnsAdminEvseInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminEvseInfoEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAdminEvseInfoEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("connected", TableInfo.Column("connected", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("evseResponds", TableInfo.Column("evseResponds", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("currentTime", TableInfo.Column("currentTime", "INTEGER", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("fmwVer", TableInfo.Column("fmwVer", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("fmwDate", TableInfo.Column("fmwDate", "INTEGER", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("hwVer", TableInfo.Column("hwVer", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("mcuMac", TableInfo.Column("mcuMac", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("lastCharge", TableInfo.Column("lastCharge", "INTEGER", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("evseInfo", TableInfo.Column("evseInfo", "TEXT", true, 0, null, 1))
        _columnsAdminEvseInfoEntity.put("performedAt", TableInfo.Column("performedAt", "INTEGER", true, 0, "0", 1))
        _columnsAdminEvseInfoEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, "''", 1))
        _columnsAdminEvseInfoEntity.put("uploaded", TableInfo.Column("uploaded", "INTEGER", true, 0, "false", 1))
        _columnsAdminEvseInfoEntity.put("externalFirmware", TableInfo.Column("externalFirmware", "TEXT", true, 0, "''", 1))
        val _foreignKeysAdminEvseInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminEvseInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminEvseInfoEntity: TableInfo = TableInfo("AdminEvseInfoEntity", _columnsAdminEvseInfoEntity, _foreignKeysAdminEvseInfoEntity, _indicesAdminEvseInfoEntity)
        val _existingAdminEvseInfoEntity: TableInfo = TableInfo.read(connection, "AdminEvseInfoEntity")
        if (!_infoAdminEvseInfoEntity.equals(_existingAdminEvseInfoEntity)) {
            return ValidationResult(false, "AdminEvseInfoEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminEvseInfoEntity).\n" +
                    " Expected:\n" + _infoAdminEvseInfoEntity + "\n" +
                    " Found:\n" + _existingAdminEvseInfoEntity)
        }
        // Three columns keyed by charger_id, with the quoted empty default on location_id.
        val _columnsAdminNewChargerPhotoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminNewChargerPhotoEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 1, null, 1))
        _columnsAdminNewChargerPhotoEntity.put("photo_path", TableInfo.Column("photo_path", "TEXT", true, 0, null, 1))
        _columnsAdminNewChargerPhotoEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, "''", 1))
        val _foreignKeysAdminNewChargerPhotoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminNewChargerPhotoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminNewChargerPhotoEntity: TableInfo = TableInfo("AdminNewChargerPhotoEntity", _columnsAdminNewChargerPhotoEntity, _foreignKeysAdminNewChargerPhotoEntity, _indicesAdminNewChargerPhotoEntity)
        val _existingAdminNewChargerPhotoEntity: TableInfo = TableInfo.read(connection, "AdminNewChargerPhotoEntity")
        if (!_infoAdminNewChargerPhotoEntity.equals(_existingAdminNewChargerPhotoEntity)) {
            return ValidationResult(false, "AdminNewChargerPhotoEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminNewChargerPhotoEntity).\n" +
                    " Expected:\n" + _infoAdminNewChargerPhotoEntity + "\n" +
                    " Found:\n" + _existingAdminNewChargerPhotoEntity)
        }
        // Three NOT NULL columns under id, with no defaults.
        val _columnsFeeInformationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFeeInformationEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFeeInformationEntity.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
        _columnsFeeInformationEntity.put("fineAmount", TableInfo.Column("fineAmount", "REAL", true, 0, null, 1))
        val _foreignKeysFeeInformationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFeeInformationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFeeInformationEntity: TableInfo = TableInfo("FeeInformationEntity", _columnsFeeInformationEntity, _foreignKeysFeeInformationEntity, _indicesFeeInformationEntity)
        val _existingFeeInformationEntity: TableInfo = TableInfo.read(connection, "FeeInformationEntity")
        if (!_infoFeeInformationEntity.equals(_existingFeeInformationEntity)) {
            return ValidationResult(false, "FeeInformationEntity(com.elmetec.android.xealnfc.repositories.database.entity.FeeInformationEntity).\n" +
                    " Expected:\n" + _infoFeeInformationEntity + "\n" +
                    " Found:\n" + _existingFeeInformationEntity)
        }
        // Nine columns. As in AdminChargerEntity, the key expects default 0 and location_id
        // expects the quoted empty text.
        val _columnsAdminChargerTestingEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminChargerTestingEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
        _columnsAdminChargerTestingEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("first_time_stamp", TableInfo.Column("first_time_stamp", "INTEGER", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("command_name", TableInfo.Column("command_name", "TEXT", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("command_status", TableInfo.Column("command_status", "TEXT", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("flow_mode", TableInfo.Column("flow_mode", "TEXT", true, 0, null, 1))
        _columnsAdminChargerTestingEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, "''", 1))
        val _foreignKeysAdminChargerTestingEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminChargerTestingEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminChargerTestingEntity: TableInfo = TableInfo("AdminChargerTestingEntity", _columnsAdminChargerTestingEntity, _foreignKeysAdminChargerTestingEntity, _indicesAdminChargerTestingEntity)
        val _existingAdminChargerTestingEntity: TableInfo = TableInfo.read(connection, "AdminChargerTestingEntity")
        if (!_infoAdminChargerTestingEntity.equals(_existingAdminChargerTestingEntity)) {
            return ValidationResult(false, "AdminChargerTestingEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminChargerTestingEntity).\n" +
                    " Expected:\n" + _infoAdminChargerTestingEntity + "\n" +
                    " Found:\n" + _existingAdminChargerTestingEntity)
        }
        // Map order does not affect equality, but the key position does: location_id is at
        // position 1 and user_id at 0.
        val _columnsAdminMultiLocationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminMultiLocationEntity.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsAdminMultiLocationEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 1, null, 1))
        _columnsAdminMultiLocationEntity.put("location_name", TableInfo.Column("location_name", "TEXT", true, 0, null, 1))
        _columnsAdminMultiLocationEntity.put("location_address", TableInfo.Column("location_address", "TEXT", true, 0, null, 1))
        _columnsAdminMultiLocationEntity.put("location_selected", TableInfo.Column("location_selected", "INTEGER", true, 0, null, 1))
        // The false default is the only one in this table.
        _columnsAdminMultiLocationEntity.put("has_access_to_manufacturer_location", TableInfo.Column("has_access_to_manufacturer_location", "INTEGER", true, 0, "false", 1))
        val _foreignKeysAdminMultiLocationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminMultiLocationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminMultiLocationEntity: TableInfo = TableInfo("AdminMultiLocationEntity", _columnsAdminMultiLocationEntity, _foreignKeysAdminMultiLocationEntity, _indicesAdminMultiLocationEntity)
        val _existingAdminMultiLocationEntity: TableInfo = TableInfo.read(connection, "AdminMultiLocationEntity")
        if (!_infoAdminMultiLocationEntity.equals(_existingAdminMultiLocationEntity)) {
            return ValidationResult(false, "AdminMultiLocationEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminMultiLocationEntity).\n" +
                    " Expected:\n" + _infoAdminMultiLocationEntity + "\n" +
                    " Found:\n" + _existingAdminMultiLocationEntity)
        }
        // Five columns and the unique planNameUniqueIndex, matched by its own name rather than by
        // a pattern.
        val _columnsSubscriptionPlanEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubscriptionPlanEntity.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsSubscriptionPlanEntity.put("planName", TableInfo.Column("planName", "TEXT", true, 0, null, 1))
        _columnsSubscriptionPlanEntity.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
        _columnsSubscriptionPlanEntity.put("timeSaved", TableInfo.Column("timeSaved", "INTEGER", false, 0, null, 1))
        _columnsSubscriptionPlanEntity.put("currentPeriodEndInMilliSec", TableInfo.Column("currentPeriodEndInMilliSec", "INTEGER", false, 0, null, 1))
        val _foreignKeysSubscriptionPlanEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSubscriptionPlanEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSubscriptionPlanEntity.add(TableInfo.Index("planNameUniqueIndex", true, listOf("planName"), listOf("ASC")))
        val _infoSubscriptionPlanEntity: TableInfo = TableInfo("SubscriptionPlanEntity", _columnsSubscriptionPlanEntity, _foreignKeysSubscriptionPlanEntity, _indicesSubscriptionPlanEntity)
        val _existingSubscriptionPlanEntity: TableInfo = TableInfo.read(connection, "SubscriptionPlanEntity")
        if (!_infoSubscriptionPlanEntity.equals(_existingSubscriptionPlanEntity)) {
            return ValidationResult(false, "SubscriptionPlanEntity(com.elmetec.android.xealnfc.repositories.database.entity.SubscriptionPlanEntity).\n" +
                    " Expected:\n" + _infoSubscriptionPlanEntity + "\n" +
                    " Found:\n" + _existingSubscriptionPlanEntity)
        }
        // Checked with one foreign key and one non-unique index, and both must be present in the
        // live table for equality.
        val _columnsSubscriptionBenefitEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubscriptionBenefitEntity.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsSubscriptionBenefitEntity.put("planId", TableInfo.Column("planId", "INTEGER", true, 0, null, 1))
        _columnsSubscriptionBenefitEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsSubscriptionBenefitEntity.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        val _foreignKeysSubscriptionBenefitEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. Both actions here are CASCADE.
        _foreignKeysSubscriptionBenefitEntity.add(TableInfo.ForeignKey("SubscriptionPlanEntity", "CASCADE", "CASCADE", listOf("planId"), listOf("uid")))
        val _indicesSubscriptionBenefitEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique flag is false, so several benefits may share a planId.
        _indicesSubscriptionBenefitEntity.add(TableInfo.Index("index_SubscriptionBenefitEntity_planId", false, listOf("planId"), listOf("ASC")))
        val _infoSubscriptionBenefitEntity: TableInfo = TableInfo("SubscriptionBenefitEntity", _columnsSubscriptionBenefitEntity, _foreignKeysSubscriptionBenefitEntity, _indicesSubscriptionBenefitEntity)
        val _existingSubscriptionBenefitEntity: TableInfo = TableInfo.read(connection, "SubscriptionBenefitEntity")
        if (!_infoSubscriptionBenefitEntity.equals(_existingSubscriptionBenefitEntity)) {
            return ValidationResult(false, "SubscriptionBenefitEntity(com.elmetec.android.xealnfc.repositories.database.entity.SubscriptionBenefitEntity).\n" +
                    " Expected:\n" + _infoSubscriptionBenefitEntity + "\n" +
                    " Found:\n" + _existingSubscriptionBenefitEntity)
        }
        // Same shape as the benefit check: one cascading foreign key to SubscriptionPlanEntity.uid
        // and a non-unique planId index.
        val _columnsSubscriptionPriceEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubscriptionPriceEntity.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsSubscriptionPriceEntity.put("planId", TableInfo.Column("planId", "INTEGER", true, 0, null, 1))
        _columnsSubscriptionPriceEntity.put("amountInCents", TableInfo.Column("amountInCents", "INTEGER", true, 0, null, 1))
        _columnsSubscriptionPriceEntity.put("period", TableInfo.Column("period", "TEXT", true, 0, null, 1))
        val _foreignKeysSubscriptionPriceEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // A price row is removed or renumbered together with its plan, matching the CASCADE
        // clauses in its CREATE statement.
        _foreignKeysSubscriptionPriceEntity.add(TableInfo.ForeignKey("SubscriptionPlanEntity", "CASCADE", "CASCADE", listOf("planId"), listOf("uid")))
        val _indicesSubscriptionPriceEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSubscriptionPriceEntity.add(TableInfo.Index("index_SubscriptionPriceEntity_planId", false, listOf("planId"), listOf("ASC")))
        val _infoSubscriptionPriceEntity: TableInfo = TableInfo("SubscriptionPriceEntity", _columnsSubscriptionPriceEntity, _foreignKeysSubscriptionPriceEntity, _indicesSubscriptionPriceEntity)
        val _existingSubscriptionPriceEntity: TableInfo = TableInfo.read(connection, "SubscriptionPriceEntity")
        if (!_infoSubscriptionPriceEntity.equals(_existingSubscriptionPriceEntity)) {
            return ValidationResult(false, "SubscriptionPriceEntity(com.elmetec.android.xealnfc.repositories.database.entity.SubscriptionPriceEntity).\n" +
                    " Expected:\n" + _infoSubscriptionPriceEntity + "\n" +
                    " Found:\n" + _existingSubscriptionPriceEntity)
        }
        // Three NOT NULL columns keyed by pk, with no indexes.
        val _columnsUserTokenExpiredAlarmEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserTokenExpiredAlarmEntity.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsUserTokenExpiredAlarmEntity.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsUserTokenExpiredAlarmEntity.put("alarm_shown_at", TableInfo.Column("alarm_shown_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysUserTokenExpiredAlarmEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserTokenExpiredAlarmEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserTokenExpiredAlarmEntity: TableInfo = TableInfo("UserTokenExpiredAlarmEntity", _columnsUserTokenExpiredAlarmEntity, _foreignKeysUserTokenExpiredAlarmEntity, _indicesUserTokenExpiredAlarmEntity)
        val _existingUserTokenExpiredAlarmEntity: TableInfo = TableInfo.read(connection, "UserTokenExpiredAlarmEntity")
        if (!_infoUserTokenExpiredAlarmEntity.equals(_existingUserTokenExpiredAlarmEntity)) {
            return ValidationResult(false, "UserTokenExpiredAlarmEntity(com.elmetec.android.xealnfc.repositories.database.entity.UserTokenExpiredAlarmEntity).\n" +
                    " Expected:\n" + _infoUserTokenExpiredAlarmEntity + "\n" +
                    " Found:\n" + _existingUserTokenExpiredAlarmEntity)
        }
        // Four NOT NULL columns keyed by pk; the empty index set confirms that no unique pair of
        // user_id and charger_id exists.
        val _columnsUserSelectedChargerSpeedOptionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserSelectedChargerSpeedOptionEntity.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsUserSelectedChargerSpeedOptionEntity.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsUserSelectedChargerSpeedOptionEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsUserSelectedChargerSpeedOptionEntity.put("selected_option_id", TableInfo.Column("selected_option_id", "TEXT", true, 0, null, 1))
        val _foreignKeysUserSelectedChargerSpeedOptionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserSelectedChargerSpeedOptionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserSelectedChargerSpeedOptionEntity: TableInfo = TableInfo("UserSelectedChargerSpeedOptionEntity", _columnsUserSelectedChargerSpeedOptionEntity, _foreignKeysUserSelectedChargerSpeedOptionEntity, _indicesUserSelectedChargerSpeedOptionEntity)
        val _existingUserSelectedChargerSpeedOptionEntity: TableInfo = TableInfo.read(connection, "UserSelectedChargerSpeedOptionEntity")
        if (!_infoUserSelectedChargerSpeedOptionEntity.equals(_existingUserSelectedChargerSpeedOptionEntity)) {
            return ValidationResult(false, "UserSelectedChargerSpeedOptionEntity(com.elmetec.android.xealnfc.repositories.database.entity.UserSelectedChargerSpeedOptionEntity).\n" +
                    " Expected:\n" + _infoUserSelectedChargerSpeedOptionEntity + "\n" +
                    " Found:\n" + _existingUserSelectedChargerSpeedOptionEntity)
        }
        // The local names say PendingFeedbackEntity, but the table named in TableInfo and
        // TableInfo.read, pending_feedback, is what gets compared.
        val _columnsPendingFeedbackEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // This AUTOINCREMENT key has no DEFAULT in the CREATE statement, so its expected default
        // is null, unlike the 0 of AdminChargerEntity.
        _columnsPendingFeedbackEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPendingFeedbackEntity.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0, null, 1))
        _columnsPendingFeedbackEntity.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        _columnsPendingFeedbackEntity.put("sentiment", TableInfo.Column("sentiment", "TEXT", false, 0, null, 1))
        _columnsPendingFeedbackEntity.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, 1))
        _columnsPendingFeedbackEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", false, 0, null, 1))
        _columnsPendingFeedbackEntity.put("feedback_id", TableInfo.Column("feedback_id", "TEXT", false, 0, null, 1))
        val _foreignKeysPendingFeedbackEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingFeedbackEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingFeedbackEntity: TableInfo = TableInfo("pending_feedback", _columnsPendingFeedbackEntity, _foreignKeysPendingFeedbackEntity, _indicesPendingFeedbackEntity)
        val _existingPendingFeedbackEntity: TableInfo = TableInfo.read(connection, "pending_feedback")
        if (!_infoPendingFeedbackEntity.equals(_existingPendingFeedbackEntity)) {
            return ValidationResult(false, "pending_feedback(com.elmetec.android.xealnfc.repositories.database.entity.PendingFeedbackEntity).\n" +
                    " Expected:\n" + _infoPendingFeedbackEntity + "\n" +
                    " Found:\n" + _existingPendingFeedbackEntity)
        }
        // Four columns, two of which are nullable blobs.
        val _columnsEnergyUsageIntervalSetupEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEnergyUsageIntervalSetupEntity.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsEnergyUsageIntervalSetupEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsEnergyUsageIntervalSetupEntity.put("missing_logs", TableInfo.Column("missing_logs", "BLOB", false, 0, null, 1))
        _columnsEnergyUsageIntervalSetupEntity.put("logs_interval_in_seconds", TableInfo.Column("logs_interval_in_seconds", "BLOB", false, 0, null, 1))
        val _foreignKeysEnergyUsageIntervalSetupEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEnergyUsageIntervalSetupEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEnergyUsageIntervalSetupEntity: TableInfo = TableInfo("EnergyUsageIntervalSetupEntity", _columnsEnergyUsageIntervalSetupEntity, _foreignKeysEnergyUsageIntervalSetupEntity, _indicesEnergyUsageIntervalSetupEntity)
        val _existingEnergyUsageIntervalSetupEntity: TableInfo = TableInfo.read(connection, "EnergyUsageIntervalSetupEntity")
        if (!_infoEnergyUsageIntervalSetupEntity.equals(_existingEnergyUsageIntervalSetupEntity)) {
            return ValidationResult(false, "EnergyUsageIntervalSetupEntity(com.elmetec.android.xealnfc.repositories.database.entity.EnergyUsageIntervalSetupEntity).\n" +
                    " Expected:\n" + _infoEnergyUsageIntervalSetupEntity + "\n" +
                    " Found:\n" + _existingEnergyUsageIntervalSetupEntity)
        }
        // Three columns with a nullable logs blob.
        val _columnsEnergyUsageIntervalReportingDataEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEnergyUsageIntervalReportingDataEntity.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsEnergyUsageIntervalReportingDataEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsEnergyUsageIntervalReportingDataEntity.put("logs", TableInfo.Column("logs", "BLOB", false, 0, null, 1))
        val _foreignKeysEnergyUsageIntervalReportingDataEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEnergyUsageIntervalReportingDataEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEnergyUsageIntervalReportingDataEntity: TableInfo = TableInfo("EnergyUsageIntervalReportingDataEntity", _columnsEnergyUsageIntervalReportingDataEntity, _foreignKeysEnergyUsageIntervalReportingDataEntity, _indicesEnergyUsageIntervalReportingDataEntity)
        val _existingEnergyUsageIntervalReportingDataEntity: TableInfo = TableInfo.read(connection, "EnergyUsageIntervalReportingDataEntity")
        if (!_infoEnergyUsageIntervalReportingDataEntity.equals(_existingEnergyUsageIntervalReportingDataEntity)) {
            return ValidationResult(false, "EnergyUsageIntervalReportingDataEntity(com.elmetec.android.xealnfc.repositories.database.entity.EnergyUsageIntervalReportingDataEntity).\n" +
                    " Expected:\n" + _infoEnergyUsageIntervalReportingDataEntity + "\n" +
                    " Found:\n" + _existingEnergyUsageIntervalReportingDataEntity)
        }
        // Expects the column spelled missingLogs; a live column named missing_logs would count as
        // both a missing and an extra column.
        val _columnsEnergyUsageIntervalMissingDataEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEnergyUsageIntervalMissingDataEntity.put("pk", TableInfo.Column("pk", "INTEGER", true, 1, null, 1))
        _columnsEnergyUsageIntervalMissingDataEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsEnergyUsageIntervalMissingDataEntity.put("missingLogs", TableInfo.Column("missingLogs", "BLOB", false, 0, null, 1))
        val _foreignKeysEnergyUsageIntervalMissingDataEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEnergyUsageIntervalMissingDataEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEnergyUsageIntervalMissingDataEntity: TableInfo = TableInfo("EnergyUsageIntervalMissingDataEntity", _columnsEnergyUsageIntervalMissingDataEntity, _foreignKeysEnergyUsageIntervalMissingDataEntity, _indicesEnergyUsageIntervalMissingDataEntity)
        val _existingEnergyUsageIntervalMissingDataEntity: TableInfo = TableInfo.read(connection, "EnergyUsageIntervalMissingDataEntity")
        if (!_infoEnergyUsageIntervalMissingDataEntity.equals(_existingEnergyUsageIntervalMissingDataEntity)) {
            return ValidationResult(false, "EnergyUsageIntervalMissingDataEntity(com.elmetec.android.xealnfc.repositories.database.entity.EnergyUsageIntervalMissingDataEntity).\n" +
                    " Expected:\n" + _infoEnergyUsageIntervalMissingDataEntity + "\n" +
                    " Found:\n" + _existingEnergyUsageIntervalMissingDataEntity)
        }
        // Thirty-three columns keyed by the transactionId text. session_unpluggedAt is the only
        // column with an expected default, 0.
        val _columnsTransactionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTransactionEntity.put("transactionId", TableInfo.Column("transactionId", "TEXT", true, 1, null, 1))
        _columnsTransactionEntity.put("chargerName", TableInfo.Column("chargerName", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("sequentialId", TableInfo.Column("sequentialId", "INTEGER", false, 0, null, 1))
        _columnsTransactionEntity.put("rating", TableInfo.Column("rating", "REAL", false, 0, null, 1))
        _columnsTransactionEntity.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("chargerId", TableInfo.Column("chargerId", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("location_name", TableInfo.Column("location_name", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("location_unit", TableInfo.Column("location_unit", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("location_perUnit", TableInfo.Column("location_perUnit", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("location_level", TableInfo.Column("location_level", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("location_renvoTraRate", TableInfo.Column("location_renvoTraRate", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_type", TableInfo.Column("payment_type", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_failureMessage", TableInfo.Column("payment_failureMessage", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("payment_totalCost", TableInfo.Column("payment_totalCost", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_renvoTra", TableInfo.Column("payment_renvoTra", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_sessionFee", TableInfo.Column("payment_sessionFee", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_chargingFee", TableInfo.Column("payment_chargingFee", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_details_last4", TableInfo.Column("payment_details_last4", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("payment_details_brand", TableInfo.Column("payment_details_brand", "TEXT", true, 0, null, 1))
        _columnsTransactionEntity.put("session_co2", TableInfo.Column("session_co2", "REAL", true, 0, null, 1))
        _columnsTransactionEntity.put("session_kwhConsumed", TableInfo.Column("session_kwhConsumed", "REAL", false, 0, null, 1))
        _columnsTransactionEntity.put("session_chargingStartedAt", TableInfo.Column("session_chargingStartedAt", "INTEGER", true, 0, null, 1))
        _columnsTransactionEntity.put("session_chargingEndedAt", TableInfo.Column("session_chargingEndedAt", "INTEGER", true, 0, null, 1))
        _columnsTransactionEntity.put("session_unpluggedAt", TableInfo.Column("session_unpluggedAt", "INTEGER", true, 0, "0", 1))
        _columnsTransactionEntity.put("session_id", TableInfo.Column("session_id", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("session_idlePeriod", TableInfo.Column("session_idlePeriod", "INTEGER", true, 0, null, 1))
        _columnsTransactionEntity.put("session_chargingFeeEstimated", TableInfo.Column("session_chargingFeeEstimated", "INTEGER", true, 0, null, 1))
        _columnsTransactionEntity.put("address_country", TableInfo.Column("address_country", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("address_addressLine1", TableInfo.Column("address_addressLine1", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("address_addressLine2", TableInfo.Column("address_addressLine2", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("address_city", TableInfo.Column("address_city", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("address_state", TableInfo.Column("address_state", "TEXT", false, 0, null, 1))
        _columnsTransactionEntity.put("address_zipCode", TableInfo.Column("address_zipCode", "TEXT", false, 0, null, 1))
        val _foreignKeysTransactionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactionEntity: TableInfo = TableInfo("TransactionEntity", _columnsTransactionEntity, _foreignKeysTransactionEntity, _indicesTransactionEntity)
        val _existingTransactionEntity: TableInfo = TableInfo.read(connection, "TransactionEntity")
        if (!_infoTransactionEntity.equals(_existingTransactionEntity)) {
            return ValidationResult(false, "TransactionEntity(com.elmetec.android.xealnfc.repositories.database.entity.TransactionEntity).\n" +
                    " Expected:\n" + _infoTransactionEntity + "\n" +
                    " Found:\n" + _existingTransactionEntity)
        }
        // Four columns, with feature_state_value expected nullable and no index on feature_name.
        val _columnsFeatureFlag: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFeatureFlag.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFeatureFlag.put("feature_name", TableInfo.Column("feature_name", "TEXT", true, 0, null, 1))
        _columnsFeatureFlag.put("feature_enabled", TableInfo.Column("feature_enabled", "INTEGER", true, 0, null, 1))
        _columnsFeatureFlag.put("feature_state_value", TableInfo.Column("feature_state_value", "TEXT", false, 0, null, 1))
        val _foreignKeysFeatureFlag: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFeatureFlag: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFeatureFlag: TableInfo = TableInfo("FeatureFlag", _columnsFeatureFlag, _foreignKeysFeatureFlag, _indicesFeatureFlag)
        val _existingFeatureFlag: TableInfo = TableInfo.read(connection, "FeatureFlag")
        if (!_infoFeatureFlag.equals(_existingFeatureFlag)) {
            return ValidationResult(false, "FeatureFlag(com.elmetec.android.xealnfc.repositories.database.entity.FeatureFlagEntity).\n" +
                    " Expected:\n" + _infoFeatureFlag + "\n" +
                    " Found:\n" + _existingFeatureFlag)
        }
        // Thirteen columns; only the three running totals at the end are expected nullable.
        val _columnsCurrentChargingInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCurrentChargingInfoEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCurrentChargingInfoEntity.put("is_charging", TableInfo.Column("is_charging", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("charger_id", TableInfo.Column("charger_id", "TEXT", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("unit", TableInfo.Column("unit", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("price", TableInfo.Column("price", "REAL", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("mac_address", TableInfo.Column("mac_address", "TEXT", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("supports_ble", TableInfo.Column("supports_ble", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("supports_euir", TableInfo.Column("supports_euir", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("supports_stop_via_ble", TableInfo.Column("supports_stop_via_ble", "INTEGER", true, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("currently_consumed_kwh", TableInfo.Column("currently_consumed_kwh", "REAL", false, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("current_dt_x_price", TableInfo.Column("current_dt_x_price", "REAL", false, 0, null, 1))
        _columnsCurrentChargingInfoEntity.put("current_cons_kwh_x_price", TableInfo.Column("current_cons_kwh_x_price", "REAL", false, 0, null, 1))
        val _foreignKeysCurrentChargingInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCurrentChargingInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCurrentChargingInfoEntity: TableInfo = TableInfo("current_charging_info_entity", _columnsCurrentChargingInfoEntity, _foreignKeysCurrentChargingInfoEntity, _indicesCurrentChargingInfoEntity)
        val _existingCurrentChargingInfoEntity: TableInfo = TableInfo.read(connection, "current_charging_info_entity")
        if (!_infoCurrentChargingInfoEntity.equals(_existingCurrentChargingInfoEntity)) {
            return ValidationResult(false, "current_charging_info_entity(com.elmetec.android.xealnfc.repositories.database.entity.CurrentChargingInfoEntity).\n" +
                    " Expected:\n" + _infoCurrentChargingInfoEntity + "\n" +
                    " Found:\n" + _existingCurrentChargingInfoEntity)
        }
        // Ten NOT NULL columns, of which only unplugged_at has an expected default, 0.
        val _columnsChargingSessionResultEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChargingSessionResultEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsChargingSessionResultEntity.put("is_ready_session_result", TableInfo.Column("is_ready_session_result", "INTEGER", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("charge_start_at", TableInfo.Column("charge_start_at", "INTEGER", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("charge_stop_at", TableInfo.Column("charge_stop_at", "INTEGER", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("result_dt_x_price", TableInfo.Column("result_dt_x_price", "REAL", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("result_cons_kwh_x_price", TableInfo.Column("result_cons_kwh_x_price", "REAL", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("result_parking_rate", TableInfo.Column("result_parking_rate", "REAL", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("result_late_fee", TableInfo.Column("result_late_fee", "REAL", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("consumed_kwh", TableInfo.Column("consumed_kwh", "REAL", true, 0, null, 1))
        _columnsChargingSessionResultEntity.put("unplugged_at", TableInfo.Column("unplugged_at", "INTEGER", true, 0, "0", 1))
        val _foreignKeysChargingSessionResultEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChargingSessionResultEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChargingSessionResultEntity: TableInfo = TableInfo("charging_session_result", _columnsChargingSessionResultEntity, _foreignKeysChargingSessionResultEntity, _indicesChargingSessionResultEntity)
        val _existingChargingSessionResultEntity: TableInfo = TableInfo.read(connection, "charging_session_result")
        if (!_infoChargingSessionResultEntity.equals(_existingChargingSessionResultEntity)) {
            return ValidationResult(false, "charging_session_result(com.elmetec.android.xealnfc.repositories.database.entity.ChargingSessionResultEntity).\n" +
                    " Expected:\n" + _infoChargingSessionResultEntity + "\n" +
                    " Found:\n" + _existingChargingSessionResultEntity)
        }
        // Three NOT NULL columns keyed by id.
        val _columnsUserVehicleEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserVehicleEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUserVehicleEntity.put("make", TableInfo.Column("make", "TEXT", true, 0, null, 1))
        _columnsUserVehicleEntity.put("model", TableInfo.Column("model", "TEXT", true, 0, null, 1))
        val _foreignKeysUserVehicleEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserVehicleEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserVehicleEntity: TableInfo = TableInfo("UserVehicleEntity", _columnsUserVehicleEntity, _foreignKeysUserVehicleEntity, _indicesUserVehicleEntity)
        val _existingUserVehicleEntity: TableInfo = TableInfo.read(connection, "UserVehicleEntity")
        if (!_infoUserVehicleEntity.equals(_existingUserVehicleEntity)) {
            return ValidationResult(false, "UserVehicleEntity(com.elmetec.android.xealnfc.repositories.database.entity.UserVehicleEntity).\n" +
                    " Expected:\n" + _infoUserVehicleEntity + "\n" +
                    " Found:\n" + _existingUserVehicleEntity)
        }
        // Keyed by the integer code, with message and title required.
        val _columnsChargerUnavailableReasonEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChargerUnavailableReasonEntity.put("code", TableInfo.Column("code", "INTEGER", true, 1, null, 1))
        _columnsChargerUnavailableReasonEntity.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        _columnsChargerUnavailableReasonEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        val _foreignKeysChargerUnavailableReasonEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChargerUnavailableReasonEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChargerUnavailableReasonEntity: TableInfo = TableInfo("ChargerUnavailableReasonEntity", _columnsChargerUnavailableReasonEntity, _foreignKeysChargerUnavailableReasonEntity, _indicesChargerUnavailableReasonEntity)
        val _existingChargerUnavailableReasonEntity: TableInfo = TableInfo.read(connection, "ChargerUnavailableReasonEntity")
        if (!_infoChargerUnavailableReasonEntity.equals(_existingChargerUnavailableReasonEntity)) {
            return ValidationResult(false, "ChargerUnavailableReasonEntity(com.elmetec.android.xealnfc.repositories.database.entity.ChargerUnavailableReasonEntity).\n" +
                    " Expected:\n" + _infoChargerUnavailableReasonEntity + "\n" +
                    " Found:\n" + _existingChargerUnavailableReasonEntity)
        }
        // The local names say LocationAddressEntity, but the table read is LocationAddresses.
        // Seven of its eight columns are expected nullable.
        val _columnsLocationAddressEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocationAddressEntity.put("locationId", TableInfo.Column("locationId", "TEXT", true, 1, null, 1))
        _columnsLocationAddressEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("addressLine1", TableInfo.Column("addressLine1", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("addressLine2", TableInfo.Column("addressLine2", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("state", TableInfo.Column("state", "TEXT", false, 0, null, 1))
        _columnsLocationAddressEntity.put("zipCode", TableInfo.Column("zipCode", "TEXT", false, 0, null, 1))
        val _foreignKeysLocationAddressEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocationAddressEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocationAddressEntity: TableInfo = TableInfo("LocationAddresses", _columnsLocationAddressEntity, _foreignKeysLocationAddressEntity, _indicesLocationAddressEntity)
        val _existingLocationAddressEntity: TableInfo = TableInfo.read(connection, "LocationAddresses")
        if (!_infoLocationAddressEntity.equals(_existingLocationAddressEntity)) {
            return ValidationResult(false, "LocationAddresses(com.elmetec.android.xealnfc.repositories.database.entity.LocationAddressEntity).\n" +
                    " Expected:\n" + _infoLocationAddressEntity + "\n" +
                    " Found:\n" + _existingLocationAddressEntity)
        }
        // Two NOT NULL text columns, with chargerId as the key column.
        val _columnsChargerLocationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChargerLocationEntity.put("chargerId", TableInfo.Column("chargerId", "TEXT", true, 1, null, 1))
        _columnsChargerLocationEntity.put("locationId", TableInfo.Column("locationId", "TEXT", true, 0, null, 1))
        val _foreignKeysChargerLocationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChargerLocationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChargerLocationEntity: TableInfo = TableInfo("ChargerLocation", _columnsChargerLocationEntity, _foreignKeysChargerLocationEntity, _indicesChargerLocationEntity)
        val _existingChargerLocationEntity: TableInfo = TableInfo.read(connection, "ChargerLocation")
        if (!_infoChargerLocationEntity.equals(_existingChargerLocationEntity)) {
            return ValidationResult(false, "ChargerLocation(com.elmetec.android.xealnfc.repositories.database.entity.ChargerLocationEntity).\n" +
                    " Expected:\n" + _infoChargerLocationEntity + "\n" +
                    " Found:\n" + _existingChargerLocationEntity)
        }
        // Five NOT NULL columns keyed by location_id, with no defaults.
        val _columnsAdminPowerGridEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminPowerGridEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 1, null, 1))
        _columnsAdminPowerGridEntity.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsAdminPowerGridEntity.put("dpoType", TableInfo.Column("dpoType", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridEntity.put("uploaded", TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1))
        _columnsAdminPowerGridEntity.put("addedOn", TableInfo.Column("addedOn", "INTEGER", true, 0, null, 1))
        val _foreignKeysAdminPowerGridEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminPowerGridEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminPowerGridEntity: TableInfo = TableInfo("AdminPowerGridEntity", _columnsAdminPowerGridEntity, _foreignKeysAdminPowerGridEntity, _indicesAdminPowerGridEntity)
        val _existingAdminPowerGridEntity: TableInfo = TableInfo.read(connection, "AdminPowerGridEntity")
        if (!_infoAdminPowerGridEntity.equals(_existingAdminPowerGridEntity)) {
            return ValidationResult(false, "AdminPowerGridEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminPowerGridEntity).\n" +
                    " Expected:\n" + _infoAdminPowerGridEntity + "\n" +
                    " Found:\n" + _existingAdminPowerGridEntity)
        }
        // Five columns and no expected foreign keys, so a foreign key added to panels by a
        // migration would also need adding here.
        val _columnsAdminPowerGridPanelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminPowerGridPanelEntity.put("panel_id", TableInfo.Column("panel_id", "TEXT", true, 1, null, 1))
        _columnsAdminPowerGridPanelEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridPanelEntity.put("panel_name", TableInfo.Column("panel_name", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridPanelEntity.put("dpo_type", TableInfo.Column("dpo_type", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridPanelEntity.put("total_amperage", TableInfo.Column("total_amperage", "INTEGER", true, 0, null, 1))
        val _foreignKeysAdminPowerGridPanelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminPowerGridPanelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminPowerGridPanelEntity: TableInfo = TableInfo("AdminPowerGridPanelEntity", _columnsAdminPowerGridPanelEntity, _foreignKeysAdminPowerGridPanelEntity, _indicesAdminPowerGridPanelEntity)
        val _existingAdminPowerGridPanelEntity: TableInfo = TableInfo.read(connection, "AdminPowerGridPanelEntity")
        if (!_infoAdminPowerGridPanelEntity.equals(_existingAdminPowerGridPanelEntity)) {
            return ValidationResult(false, "AdminPowerGridPanelEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminPowerGridPanelEntity).\n" +
                    " Expected:\n" + _infoAdminPowerGridPanelEntity + "\n" +
                    " Found:\n" + _existingAdminPowerGridPanelEntity)
        }
        // Four columns and no expected foreign keys, matching the absence of any link from
        // panel_id to panels.
        val _columnsAdminPowerGridBreakerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminPowerGridBreakerEntity.put("breaker_id", TableInfo.Column("breaker_id", "TEXT", true, 1, null, 1))
        _columnsAdminPowerGridBreakerEntity.put("panel_id", TableInfo.Column("panel_id", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridBreakerEntity.put("breaker_name", TableInfo.Column("breaker_name", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridBreakerEntity.put("total_amperage", TableInfo.Column("total_amperage", "INTEGER", true, 0, null, 1))
        val _foreignKeysAdminPowerGridBreakerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminPowerGridBreakerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminPowerGridBreakerEntity: TableInfo = TableInfo("AdminPowerGridBreakerEntity", _columnsAdminPowerGridBreakerEntity, _foreignKeysAdminPowerGridBreakerEntity, _indicesAdminPowerGridBreakerEntity)
        val _existingAdminPowerGridBreakerEntity: TableInfo = TableInfo.read(connection, "AdminPowerGridBreakerEntity")
        if (!_infoAdminPowerGridBreakerEntity.equals(_existingAdminPowerGridBreakerEntity)) {
            return ValidationResult(false, "AdminPowerGridBreakerEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminPowerGridBreakerEntity).\n" +
                    " Expected:\n" + _infoAdminPowerGridBreakerEntity + "\n" +
                    " Found:\n" + _existingAdminPowerGridBreakerEntity)
        }
        // Expected with exactly one foreign key, to the breaker table.
        val _columnsAdminPowerGridChargerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminPowerGridChargerEntity.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1, null, 1))
        _columnsAdminPowerGridChargerEntity.put("breaker_id", TableInfo.Column("breaker_id", "TEXT", true, 0, null, 1))
        _columnsAdminPowerGridChargerEntity.put("max_output", TableInfo.Column("max_output", "INTEGER", false, 0, null, 1))
        // The default text null matches DEFAULT null on dpo_config; max_output has no DEFAULT
        // clause and passes a Kotlin null instead.
        _columnsAdminPowerGridChargerEntity.put("dpo_config", TableInfo.Column("dpo_config", "TEXT", false, 0, "null", 1))
        val _foreignKeysAdminPowerGridChargerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Lists ON DELETE CASCADE before ON UPDATE NO ACTION, the reverse of the order in which
        // the CREATE statement writes them.
        _foreignKeysAdminPowerGridChargerEntity.add(TableInfo.ForeignKey("AdminPowerGridBreakerEntity", "CASCADE", "NO ACTION", listOf("breaker_id"), listOf("breaker_id")))
        val _indicesAdminPowerGridChargerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminPowerGridChargerEntity: TableInfo = TableInfo("AdminPowerGridChargerEntity", _columnsAdminPowerGridChargerEntity, _foreignKeysAdminPowerGridChargerEntity, _indicesAdminPowerGridChargerEntity)
        val _existingAdminPowerGridChargerEntity: TableInfo = TableInfo.read(connection, "AdminPowerGridChargerEntity")
        if (!_infoAdminPowerGridChargerEntity.equals(_existingAdminPowerGridChargerEntity)) {
            return ValidationResult(false, "AdminPowerGridChargerEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminPowerGridChargerEntity).\n" +
                    " Expected:\n" + _infoAdminPowerGridChargerEntity + "\n" +
                    " Found:\n" + _existingAdminPowerGridChargerEntity)
        }
        // The local names say AdminMeshNodesEntity, but the table checked is
        // AdminMeshNetworkNodeEntity.
        val _columnsAdminMeshNodesEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminMeshNodesEntity.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1, null, 1))
        _columnsAdminMeshNodesEntity.put("is_station_root", TableInfo.Column("is_station_root", "INTEGER", true, 0, null, 1))
        _columnsAdminMeshNodesEntity.put("meshConfig", TableInfo.Column("meshConfig", "TEXT", true, 0, null, 1))
        _columnsAdminMeshNodesEntity.put("network_id", TableInfo.Column("network_id", "TEXT", true, 0, null, 1))
        _columnsAdminMeshNodesEntity.put("tested", TableInfo.Column("tested", "INTEGER", true, 0, null, 1))
        val _foreignKeysAdminMeshNodesEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Link to the owning network: deletion cascades to nodes, and a change of network_id does
        // not.
        _foreignKeysAdminMeshNodesEntity.add(TableInfo.ForeignKey("AdminMeshNetworkEntity", "CASCADE", "NO ACTION", listOf("network_id"), listOf("network_id")))
        // Second link, from the node's own device_id to the grid charger row. The live table must
        // have exactly these two foreign keys.
        _foreignKeysAdminMeshNodesEntity.add(TableInfo.ForeignKey("AdminPowerGridChargerEntity", "CASCADE", "NO ACTION", listOf("device_id"), listOf("device_id")))
        val _indicesAdminMeshNodesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminMeshNodesEntity: TableInfo = TableInfo("AdminMeshNetworkNodeEntity", _columnsAdminMeshNodesEntity, _foreignKeysAdminMeshNodesEntity, _indicesAdminMeshNodesEntity)
        val _existingAdminMeshNodesEntity: TableInfo = TableInfo.read(connection, "AdminMeshNetworkNodeEntity")
        if (!_infoAdminMeshNodesEntity.equals(_existingAdminMeshNodesEntity)) {
            return ValidationResult(false, "AdminMeshNetworkNodeEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminMeshNetworkNodeEntity).\n" +
                    " Expected:\n" + _infoAdminMeshNodesEntity + "\n" +
                    " Found:\n" + _existingAdminMeshNodesEntity)
        }
        // Checked after the node table that references it. Foreign keys are compared by table
        // names, column names and actions, so the order of checks does not matter to them.
        val _columnsAdminMeshNetworkEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdminMeshNetworkEntity.put("network_id", TableInfo.Column("network_id", "TEXT", true, 1, null, 1))
        _columnsAdminMeshNetworkEntity.put("network_name", TableInfo.Column("network_name", "TEXT", true, 0, null, 1))
        _columnsAdminMeshNetworkEntity.put("channel", TableInfo.Column("channel", "INTEGER", true, 0, null, 1))
        _columnsAdminMeshNetworkEntity.put("location_id", TableInfo.Column("location_id", "TEXT", true, 0, null, 1))
        val _foreignKeysAdminMeshNetworkEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdminMeshNetworkEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdminMeshNetworkEntity: TableInfo = TableInfo("AdminMeshNetworkEntity", _columnsAdminMeshNetworkEntity, _foreignKeysAdminMeshNetworkEntity, _indicesAdminMeshNetworkEntity)
        val _existingAdminMeshNetworkEntity: TableInfo = TableInfo.read(connection, "AdminMeshNetworkEntity")
        if (!_infoAdminMeshNetworkEntity.equals(_existingAdminMeshNetworkEntity)) {
            return ValidationResult(false, "AdminMeshNetworkEntity(com.elmetec.android.xealnfc.repositories.database.entity.AdminMeshNetworkEntity).\n" +
                    " Expected:\n" + _infoAdminMeshNetworkEntity + "\n" +
                    " Found:\n" + _existingAdminMeshNetworkEntity)
        }
        // Last table checked; data is the only blob expected NOT NULL anywhere in the schema.
        val _columnsMemfaultChunkEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // This AUTOINCREMENT key has no DEFAULT, so its expected default is null.
        _columnsMemfaultChunkEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsMemfaultChunkEntity.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsMemfaultChunkEntity.put("data", TableInfo.Column("data", "BLOB", true, 0, null, 1))
        val _foreignKeysMemfaultChunkEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMemfaultChunkEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMemfaultChunkEntity: TableInfo = TableInfo("MemfaultChunkEntity", _columnsMemfaultChunkEntity, _foreignKeysMemfaultChunkEntity, _indicesMemfaultChunkEntity)
        val _existingMemfaultChunkEntity: TableInfo = TableInfo.read(connection, "MemfaultChunkEntity")
        if (!_infoMemfaultChunkEntity.equals(_existingMemfaultChunkEntity)) {
            return ValidationResult(false, "MemfaultChunkEntity(com.elmetec.android.xealnfc.repositories.database.entity.MemfaultChunkEntity).\n" +
                    " Expected:\n" + _infoMemfaultChunkEntity + "\n" +
                    " Found:\n" + _existingMemfaultChunkEntity)
        }
        // Reached only after all 43 comparisons succeed. It returns a valid result with no
        // message, after which Room goes on to onPostMigrate.
        return ValidationResult(true, null)
    }
}
