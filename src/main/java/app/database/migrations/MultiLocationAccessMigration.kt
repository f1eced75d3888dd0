/*
 * Adds a manufacturer-location access flag to the existing AdminMultiLocationEntity table.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MultiLocationAccessMigration(
    oldVersion: Int,
    newVersion: Int,
) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing locations read back as having no access, because DEFAULT false is stored as 0.
        connection.execSQL(
            "ALTER TABLE `AdminMultiLocationEntity` ADD COLUMN `has_access_to_manufacturer_location` INTEGER NOT NULL DEFAULT false",
        )
    }
}
