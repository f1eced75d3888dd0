/*
 * Creates a table that records when an expired-token alarm was shown to a user.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class UserTokenExpiredAlarmMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // pk is the only key, so one user_id can have several alarm rows.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `UserTokenExpiredAlarmEntity` (" +
                "`pk` INTEGER NOT NULL, " +
                "`user_id` TEXT NOT NULL, " +
                "`alarm_shown_at` INTEGER NOT NULL, " +
                "PRIMARY KEY(`pk`))")
    }
}
