/*
 * Packs several one-argument actions into one function object, chosen by mode. Modes 0 to 3 set a
 * testTag on a SemanticsPropertyReceiver, mode 4 queries network ids and any other mode deletes
 * rows. value must have the type the mode casts to, or a ClassCastException follows.
 */
package app.vehicleinfo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.panel.status.removeSpaces

class ModeArgFunction(
    val argument: String,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        // Modes 0 and 2 set the same tag, mode 1 adds "Hint", and mode 3 keeps the spaces.
        0 -> {
            (value as SemanticsPropertyReceiver).testTag = argument.removeSpaces()
            Unit
        }
        1 -> {
            (value as SemanticsPropertyReceiver).testTag = argument.removeSpaces() + "Hint"
            Unit
        }
        2 -> {
            (value as SemanticsPropertyReceiver).testTag = argument.removeSpaces()
            Unit
        }
        3 -> {
            val scope = value as SemanticsPropertyReceiver
            if (argument != null) scope.testTag = argument
            Unit
        }
        // Returns the distinct untested network ids of the location whose id is in argument.
        4 -> (value as SQLiteConnection).prepare("SELECT DISTINCT network_id FROM AdminMeshNetworkNodeEntity WHERE network_id IN (SELECT network_id FROM AdminMeshNetworkEntity WHERE location_id = ?) AND tested = 0").use { statement ->
            statement.bindText(1, argument)
            buildList { while (statement.step()) add(statement.getText(0)) }
        }
        else -> (value as SQLiteConnection).prepare("DELETE FROM AdminMultiLocationEntity WHERE user_id = ?").use {
            it.bindText(1, argument)
            it.step()
            Unit
        }
    }
}
