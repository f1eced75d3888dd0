/*
 * Adds two required REAL columns to UserScheduleForCharger. Schedules stored before the upgrade
 * get 0.0 for both sessionFee and sessionFeeGracePeriod from their defaults.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SessionFeeColumnsMigration(
    start: Int,
    end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
       connection.execSQL("ALTER TABLE `UserScheduleForCharger` ADD COLUMN `sessionFee` REAL NOT NULL DEFAULT 0.0")
       connection.execSQL("ALTER TABLE `UserScheduleForCharger` ADD COLUMN `sessionFeeGracePeriod` REAL NOT NULL DEFAULT 0")
   }
}
