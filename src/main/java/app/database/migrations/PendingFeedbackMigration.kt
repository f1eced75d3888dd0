/*
 * Creates the pending_feedback table, which holds a message and a file path for each session.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PendingFeedbackMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // AUTOINCREMENT makes SQLite never reuse an id, even after the row with the highest id is
        // deleted.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `pending_feedback` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`session_id` TEXT NOT NULL, " +
                "`message` TEXT NOT NULL, " +
                "`file_path` TEXT NOT NULL" +
                ")")
    }
}
