/*
 * Implements a callback that pairs a fixed string argument with a branch selector. Depending on
 * the branch, it tests the string for content, builds a UI test tag from it, or uses it as the
 * location filter in a charger-move query. Callers choose the branch through switchingArg and must
 * pass the argument type that branch casts to.
 */
package admin

import app.model.AdminMoveChargerToLocationEntity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

// Callback carrying a string argument; switchingArg selects which body runs.
class ScenarioQueryFunction(
    val argument: String,
    val switchingArg: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (this.switchingArg) {
            // argument is a non-null String, so this is true exactly when it holds a
            // non-whitespace character; p0 is ignored.
            0 -> !this.argument.isNullOrBlank()
            1 -> {
                val cond = p0 as SemanticsPropertyReceiver
                val trackingParameter = this.argument
                // Only plain spaces are removed, so "Charge Now" gives "ChargeNowSubtitle".
                cond.testTag = trackingParameter.replace(" ", "") + "Subtitle"
                Unit
            }
            else -> {
                val connection = p0 as SQLiteConnection
                val stmt = connection.prepare(
                    "SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = ? order by charger_id ASC"
                )
                try {
                    // Binds the argument as the single location_id parameter; matching rows come
                    // back sorted by charger_id.
                    stmt.bindText(1, this.argument)
                    // The query uses SELECT *, so columns are found by name, and a missing column
                    // throws before any row is read.
                    val chargerIdIndex: Int = getColumnIndexOrThrow(stmt, "charger_id")
                    val nameIndex: Int = getColumnIndexOrThrow(stmt, "name")
                    val movedOnIndex: Int = getColumnIndexOrThrow(stmt, "movedOn")
                    val isSentIndex: Int = getColumnIndexOrThrow(stmt, "isSent")
                    val isNewChargerIndex: Int = getColumnIndexOrThrow(stmt, "isNewCharger")
                    val locationIdIndex: Int = getColumnIndexOrThrow(stmt, "location_id")
                    val destination: MutableList<Any?> = ArrayList()
                    while (stmt.step()) {
                        // isSent and isNewCharger become true for any nonzero stored value.
                        val item: Any = AdminMoveChargerToLocationEntity(
                            stmt.getText(chargerIdIndex),
                            stmt.getText(nameIndex),
                            stmt.getLong(movedOnIndex),
                            stmt.getLong(isSentIndex).toInt() != 0,
                            stmt.getLong(isNewChargerIndex).toInt() != 0,
                            stmt.getText(locationIdIndex)
                        )
                        destination.add(item)
                    }
                    destination
                } finally {
                    // Closing in finally releases the statement even when binding, a column lookup
                    // or a row read fails.
                    stmt.close()
                }
            }
        }
    }
}
