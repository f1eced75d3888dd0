/*
 * Works like AdminCleanupAction with fewer kinds. Kinds 0 and 1 set a test tag on a
 * SemanticsPropertyReceiver, and kind 2 deletes a charger row by device_id. Every other kind
 * deletes a mesh network row by network_id. Receivers are cast without a check, so the kind must
 * match the receiver type.
 */
package app.dpo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.panel.status.removeSpaces

// Shared handler: kind selects either a semantics setter or a Room delete statement keyed by [key].
class AdminNetworkCleanupAction(
    private val key: String,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                (receiver as SemanticsPropertyReceiver).testTag = (key.removeSpaces() + "MaxOutputLabel")
            }
            1 -> {
                (receiver as SemanticsPropertyReceiver).testTag = key
            }
            2 -> {
                val connection = receiver as SQLiteConnection

                val statement = connection.prepare("DELETE FROM AdminPowerGridChargerEntity WHERE device_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2, negative ones included, reaches this delete, so
                // an unexpected kind removes a network row instead of failing.
                val connection = receiver as SQLiteConnection

                val statement = connection.prepare("DELETE FROM AdminMeshNetworkEntity WHERE network_id = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
