/*
 * Adds a nullable locationCode text column to Location; rows that existed before the upgrade hold
 * NULL there.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class LocationCodeMigration(
    start: Int,
    end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
       connection.execSQL("ALTER TABLE `Location` ADD COLUMN `locationCode` TEXT DEFAULT NULL")
   }
}
