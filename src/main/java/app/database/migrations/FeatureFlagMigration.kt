/*
 * Creates the FeatureFlag table, keyed by id, to hold feature names and their enabled state.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FeatureFlagMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // feature_state_value is the only nullable column, so a flag may have no state value.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `FeatureFlag` (" +
                "`id` INTEGER NOT NULL, " +
                "`feature_name` TEXT NOT NULL, " +
                "`feature_enabled` INTEGER NOT NULL, " +
                "`feature_state_value` INTEGER, " +
                "PRIMARY KEY(`id`))")
    }
}
