/*
 * Adds three columns to existing tables, then rebuilds UserScheduleForCharger through a _new_ copy
 * and finally puts a unique index on its charger_id. The index is created after the rename, so it
 * is attached to the final table name.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class UploadedAndScheduleIndexMigration(
    startVersion: Int,
    endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // false is stored as 0, so existing EVSE rows get uploaded = 0. Existing session results
        // get unplugged_at 0, and existing addresses get a NULL name.
        connection.execSQL("ALTER TABLE `AdminEvseInfoEntity` ADD COLUMN `uploaded` INTEGER NOT NULL DEFAULT false")
        connection.execSQL("ALTER TABLE `charging_session_result` ADD COLUMN `unplugged_at` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `LocationAddresses` ADD COLUMN `name` TEXT DEFAULT NULL")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_UserScheduleForCharger` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, `issued_at` INTEGER NOT NULL, `location_name` TEXT, `charger_name` TEXT, `schedule` BLOB, `access_type` TEXT NOT NULL, `renvoTra` REAL NOT NULL, `isFreeCharge` INTEGER NOT NULL, `renvoTraEnabledFrom` INTEGER, `renvoTraEnabledTo` INTEGER, `maxRenvoTra` REAL, `renvoTraGracePeriod` REAL, `renvoTraDisabled` INTEGER, `timezone` TEXT, PRIMARY KEY(`pk`))")
        // maxRenvoTra, renvoTraGracePeriod, renvoTraDisabled and timezone are not copied, so they are
        // NULL on migrated rows.
        connection.execSQL("INSERT INTO `_new_UserScheduleForCharger` (`pk`,`user_id`,`charger_id`,`issued_at`,`location_name`,`charger_name`,`schedule`,`access_type`,`renvoTra`,`isFreeCharge`,`renvoTraEnabledFrom`,`renvoTraEnabledTo`) " +
                "SELECT `pk`,`user_id`,`charger_id`,`issued_at`,`location_name`,`charger_name`,`schedule`,`access_type`,`renvoTra`,`isFreeCharge`,`renvoTraEnabledFrom`,`renvoTraEnabledTo` FROM `UserScheduleForCharger`")
        // Dropping first frees the name for the rename that follows.
        connection.execSQL("DROP TABLE `UserScheduleForCharger`")
        connection.execSQL("ALTER TABLE `_new_UserScheduleForCharger` RENAME TO `UserScheduleForCharger`")
        // Every charger_id in the copied rows must be distinct. If two schedules share one,
        // creating the index fails with an error and the migration does not complete.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UserScheduleForCharger_charger_id` ON `UserScheduleForCharger` (`charger_id`)")
    }
}
