/*
 * Casts its untyped input according to mode: either to a semantics receiver whose test tag is set,
 * or to an SQLite connection on which a prepared DELETE runs once. An input of the wrong type for
 * the mode throws ClassCastException.
 */
package app.panel.status

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Mode 0 sets the semantics text, any other mode deletes the matching charger photo row.
class ChargerPhotoAction(
    val chargerId: String?,
    val locationId: String,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val c = input as SemanticsPropertyReceiver
                // chargerId is used when it is non-null; otherwise locationId.removeSpaces() is
                // used.
                c.testTag = chargerId ?: locationId.removeSpaces()
            }

            else -> {
                val connection = input as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare(
                    "DELETE FROM AdminNewChargerPhotoEntity" +
                            " WHERE charger_id = ? AND location_id = ?"
                )
                try {
                    // Placeholder 1 receives chargerId, or SQL NULL when chargerId is null;
                    // placeholder 2 always receives locationId.
                    chargerId?.let { statement.bindText(1, it) } ?: statement.bindNull(1)
                    statement.bindText(2, locationId)
                    statement.step()
                } finally {
                    // finally closes the statement even when a bind or step throws.
                    statement.close()
                }
            }
        }
    }
}
