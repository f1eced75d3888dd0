/*
 * Adds sentiment, charger_id and feedback_id to pending_feedback as nullable text columns.
 * Feedback queued before the upgrade keeps its rows, with these three fields set to NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PendingFeedbackColumnsMigration(
    start: Int,
    end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
       connection.execSQL("ALTER TABLE `pending_feedback` ADD COLUMN `sentiment` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `pending_feedback` ADD COLUMN `charger_id` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `pending_feedback` ADD COLUMN `feedback_id` TEXT DEFAULT NULL")
   }
}
