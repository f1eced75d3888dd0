/*
 * Serves only as the 33 to 34 step to reset the tutorial through AppPreferences. It issues no SQL,
 * so the schema is unchanged.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.featureflags.AppPreferences

class SchemaResetMigration(private val resetter: AppPreferences) : Migration(33, 34) {
    override fun migrate(database: SupportSQLiteDatabase) {
        resetter.resetTutorial()
    }
}
