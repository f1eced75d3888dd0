/*
 * Adds a required performedAt integer to AdminEvseInfoEntity, which existing rows fill with 0 from
 * its default. It also creates an empty UserVehicleEntity table keyed by id.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PerformedAtAndVehicleMigration(
    startVersion: Int,
    endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
       connection.execSQL("ALTER TABLE `AdminEvseInfoEntity` ADD COLUMN `performedAt` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserVehicleEntity` (`id` INTEGER NOT NULL, `make` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}
