/*
 * Creates the TransactionEntity, current_charging_info_entity and charging_session_result tables,
 * with no rows in them. Each statement uses IF NOT EXISTS, so a table that is already present is
 * left as it is. Its columns are then not checked against these definitions.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class CreateChargingTablesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Columns are flattened under location_, payment_, payment_details_ and session_ prefixes.
        // Only sequentialId, rating, payment_failureMessage, session_kwhConsumed and session_id
        // accept null.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TransactionEntity` (`transactionId` TEXT NOT NULL, `chargerName` TEXT NOT NULL, `sequentialId` INTEGER, `rating` REAL, `status` TEXT NOT NULL, `location_name` TEXT NOT NULL, `location_unit` TEXT NOT NULL, `location_perUnit` REAL NOT NULL, `location_level` TEXT NOT NULL, `location_renvoTraRate` REAL NOT NULL, `payment_type` TEXT NOT NULL, `payment_failureMessage` TEXT, `payment_totalCost` REAL NOT NULL, `payment_renvoTra` REAL NOT NULL, `payment_sessionFee` REAL NOT NULL, `payment_chargingFee` REAL NOT NULL, `payment_details_last4` TEXT NOT NULL, `payment_details_brand` TEXT NOT NULL, `session_co2` REAL NOT NULL, `session_kwhConsumed` REAL, `session_chargingStartedAt` INTEGER NOT NULL, `session_chargingEndedAt` INTEGER NOT NULL, `session_id` TEXT, `session_idlePeriod` INTEGER NOT NULL, `session_chargingFeeEstimated` INTEGER NOT NULL, PRIMARY KEY(`transactionId`))"
        )
        // Every column is NOT NULL. Flags such as is_charging and supports_ble are INTEGER
        // columns, the usual SQLite form for booleans.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `current_charging_info_entity` (`id` INTEGER NOT NULL, `is_charging` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `price` REAL NOT NULL, `mac_address` TEXT NOT NULL, `supports_ble` INTEGER NOT NULL, `supports_euir` INTEGER NOT NULL, `supports_stop_via_ble` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // Every column is NOT NULL and none declares a default, so inserts must supply each value
        // column explicitly.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `charging_session_result` (`id` INTEGER NOT NULL, `is_ready_session_result` INTEGER NOT NULL, `charge_start_at` INTEGER NOT NULL, `charge_stop_at` INTEGER NOT NULL, `result_dt_x_price` REAL NOT NULL, `result_cons_kwh_x_price` REAL NOT NULL, `result_parking_rate` REAL NOT NULL, `result_late_fee` REAL NOT NULL, `consumed_kwh` REAL NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
