/*
 * Adds a last name to User, three boost flags to UserTokenForCharger and a boost slot count to
 * AdminDpoGroupEntity. Each column is added with its own ALTER statement.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class UserLastNameBoostMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing users read back an empty lastName, because the NOT NULL column needs a default.
        connection.execSQL(
            "ALTER TABLE `User` ADD COLUMN `lastName` TEXT NOT NULL DEFAULT ''")
        // Existing tokens read all three boost flags as false, which SQLite stores as 0.
        connection.execSQL(
            "ALTER TABLE `UserTokenForCharger` ADD COLUMN `option_boost` INTEGER NOT NULL DEFAULT false")
        connection.execSQL(
            "ALTER TABLE `UserTokenForCharger` ADD COLUMN `option_boost_available` INTEGER NOT NULL DEFAULT false")
        connection.execSQL(
            "ALTER TABLE `UserTokenForCharger` ADD COLUMN `option_disabled_boost_selected` INTEGER NOT NULL DEFAULT false")
        // Existing groups get a boost_slots_count of 0.
        connection.execSQL(
            "ALTER TABLE `AdminDpoGroupEntity` ADD COLUMN `boost_slots_count` INTEGER NOT NULL DEFAULT 0")
    }
}
