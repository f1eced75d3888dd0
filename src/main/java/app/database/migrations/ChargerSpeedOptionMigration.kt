/*
 * Creates a table that records the speed option a user selected for a charger. It then rebuilds
 * UserTokenForCharger with option and rate columns by creating a new table, copying the rows,
 * dropping the old table and renaming the new one. The start and end versions are whatever the
 * constructor receives.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ChargerSpeedOptionMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `UserSelectedChargerSpeedOptionEntity` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, " +
                "`charger_id` TEXT NOT NULL, `selected_option_id` TEXT NOT NULL, PRIMARY KEY(`pk`))")
        // The table is built under the _new_ name so it can coexist with the old one until the
        // copy finishes. Every added column has a default, so copied rows satisfy NOT NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_UserTokenForCharger` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, " +
                "`expires_at` INTEGER NOT NULL, `payload` BLOB, `access_type` TEXT NOT NULL, `manufacturer` INTEGER NOT NULL, " +
                "`option_id` TEXT NOT NULL DEFAULT '', " +
                "`option_amperage` REAL NOT NULL DEFAULT 0.0, " +
                "`option_name` TEXT NOT NULL DEFAULT '', " +
                "`option_price` REAL NOT NULL DEFAULT 0.0, " +
                "`option_speedInfo` TEXT NOT NULL DEFAULT '', " +
                "`option_tooltip` TEXT NOT NULL DEFAULT '', " +
                "`option_tooltip2` TEXT NOT NULL DEFAULT '', " +
                "`option_selected` INTEGER NOT NULL DEFAULT false, " +
                "`rate_multiplier` REAL NOT NULL DEFAULT 0.0, " +
                "PRIMARY KEY(`pk`))")
        // Only the seven original columns are copied. Every copied row takes the defaults for the
        // rest, for example option_price 0.0, option_name '' and option_selected false.
        connection.execSQL(
            "INSERT INTO `_new_UserTokenForCharger` " +
                "(`pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer`) " +
                "SELECT `pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer` FROM `UserTokenForCharger`")
        connection.execSQL("DROP TABLE `UserTokenForCharger`")
        // The rename has to come after the drop, because the name UserTokenForCharger stays taken
        // until the old table is gone.
        connection.execSQL("ALTER TABLE `_new_UserTokenForCharger` RENAME TO `UserTokenForCharger`")
    }
}
