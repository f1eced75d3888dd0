/*
 * Creates three tables for interval energy-usage data, each keyed by an integer pk and tagged with
 * a charger_id. IF NOT EXISTS makes a repeated run a no-op.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class EnergyUsageIntervalMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Both blob columns are nullable, so a setup row can exist before missing logs or an
        // interval are known.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalSetupEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `missing_logs` BLOB, " +
                "`logs_interval_in_seconds` BLOB, PRIMARY KEY(`pk`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalReportingDataEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `logs` BLOB, " +
                "PRIMARY KEY(`pk`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `EnergyUsageIntervalMissingDataEntity` (`pk` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `missingLogs` BLOB, " +
                "PRIMARY KEY(`pk`))")
    }
}
