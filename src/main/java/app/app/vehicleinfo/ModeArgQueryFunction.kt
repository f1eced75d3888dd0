/*
 * Works like ModeArgFunction with its own mode table. Modes 1 to 3 run statements on an
 * SQLiteConnection, while mode 0 and every other mode set a testTag. Each statement binds argument
 * as its only parameter and is closed by use after it runs.
 */
package app.vehicleinfo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.panel.status.removeSpaces
import app.model.AdminPowerGridChargerEntity

class ModeArgQueryFunction(
    val argument: String,
    val mode: Int
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? = when (mode) {
        0 -> {
            (value as SemanticsPropertyReceiver).testTag = argument.removeSpaces()
            Unit
        }
        1 -> (value as SQLiteConnection).prepare("SELECT * FROM AdminPowerGridChargerEntity WHERE device_id = ?").use { statement ->
            statement.bindText(1, argument)
            // Columns are resolved by name before stepping, so a missing column throws even when
            // no row matches.
            val deviceIdColumn = getColumnIndexOrThrow(statement, "device_id")
            val breakerIdColumn = getColumnIndexOrThrow(statement, "breaker_id")
            val maxOutputColumn = getColumnIndexOrThrow(statement, "max_output")
            val dpoConfigColumn = getColumnIndexOrThrow(statement, "dpo_config")
            // Only the first matching row is mapped, and null comes back when there is none.
            // dpo_config and max_output can be null; max_output is read as a Long and narrowed
            // with toInt.
            if (statement.step()) AdminPowerGridChargerEntity(
                statement.getText(deviceIdColumn),
                statement.getText(breakerIdColumn),
                if (statement.isNull(dpoConfigColumn)) null else statement.getText(dpoConfigColumn),
                if (statement.isNull(maxOutputColumn)) null else statement.getLong(maxOutputColumn).toInt()
            ) else null
        }
        2 -> (value as SQLiteConnection).prepare("SELECT COUNT(*) FROM AdminMeshNetworkNodeEntity WHERE network_id = ? AND tested = 0").use {
            it.bindText(1, argument)
            // With no row the count is 0.
            if (it.step()) it.getLong(0).toInt() else 0
        }
        3 -> (value as SQLiteConnection).prepare("DELETE FROM EncryptedLogsFromNfc WHERE charger_id = ?").use {
            it.bindText(1, argument)
            it.step()
            Unit
        }
        else -> {
            (value as SemanticsPropertyReceiver).testTag = argument + "Content"
            Unit
        }
    }
}
