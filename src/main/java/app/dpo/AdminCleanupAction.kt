/*
 * Acts on a receiver typed Any according to kind. Kinds 0, 1 and 2, and any kind outside 0 to 6,
 * set a Compose semantics property from key. Kinds 3 to 6 cast the receiver to SQLiteConnection
 * and delete the rows of one table whose id column equals key. Each delete prepares a statement,
 * binds key as its only parameter, steps it once and closes it. Every branch casts without a
 * check, so a receiver of the wrong type for the kind throws ClassCastException.
 */
package app.dpo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.panel.status.removeSpaces
import app.semantics.roleFor

// Shared handler: kind selects either a semantics setter or a Room delete statement keyed by [key].
class AdminCleanupAction(
    private val key: String,
    private val kind: Int,
) : (Any) -> Unit {
    /**
     * Nothing is returned; for the delete kinds, one step runs the DELETE, which yields no rows to
     * read.
     */
    override fun invoke(receiver: Any) {
        when (kind) {
            // Example: key "Charger 1" gets the tag removeSpaces("Charger 1") followed by
            // "DeviceIdLabel".
            0 -> {
                (receiver as SemanticsPropertyReceiver).testTag = (key.removeSpaces() + "DeviceIdLabel")
            }
            1 -> {
                (receiver as SemanticsPropertyReceiver).testTag = key
            }
            2 -> {
                (receiver as SemanticsPropertyReceiver).role = roleFor(key)
            }
            3 -> {
                val connection = receiver as SQLiteConnection

                // key is bound as parameter 1 rather than joined into the SQL text, so quotes in
                // an id stay part of the value.
                val statement = connection.prepare("DELETE FROM AdminPowerGridBreakerEntity WHERE breaker_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    // Closing in finally frees the prepared statement even when bindText or step
                    // throws.
                    statement.close()
                }
            }
            4 -> {
                val connection = receiver as SQLiteConnection

                val statement = connection.prepare("DELETE FROM EnergyUsageIntervalMissingDataEntity WHERE charger_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            5 -> {
                val connection = receiver as SQLiteConnection

                val statement = connection.prepare("DELETE FROM MissingLedgersFromServer WHERE charger_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val connection = receiver as SQLiteConnection

                val statement = connection.prepare("DELETE FROM UserTokenExpiredAlarmEntity WHERE user_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            else -> {
                (receiver as SemanticsPropertyReceiver).testTag = (key.removeSpaces() + "Value")
            }
        }
    }
}
