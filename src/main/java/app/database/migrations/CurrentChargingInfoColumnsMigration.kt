/*
 * Adds three nullable REAL columns to current_charging_info_entity, so rows written before the
 * upgrade read them as NULL. The table must already exist, or ALTER TABLE fails.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class CurrentChargingInfoColumnsMigration(
    start: Int,
    end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
       connection.execSQL("ALTER TABLE `current_charging_info_entity` ADD COLUMN `currently_consumed_kwh` REAL DEFAULT NULL")
       connection.execSQL("ALTER TABLE `current_charging_info_entity` ADD COLUMN `current_dt_x_price` REAL DEFAULT NULL")
       connection.execSQL("ALTER TABLE `current_charging_info_entity` ADD COLUMN `current_cons_kwh_x_price` REAL DEFAULT NULL")
   }
}
