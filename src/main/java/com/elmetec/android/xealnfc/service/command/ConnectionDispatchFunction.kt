/*
 * Packs several unrelated one-argument callbacks into one class. `kind` picks the body, `first`
 * and `second` hold the captured values, and the invoke argument is cast to whatever that body
 * expects. Kinds 3, 5, 6 and the fallback run a DAO adapter write against the passed
 * SQLiteConnection, and kind 4 runs a query and maps the rows. Kind 0 forwards a string message to
 * SetUserToken, kind 1 starts a coroutine, and kind 2 writes a list element into Compose state. A
 * kind paired with the wrong argument fails with ClassCastException at the first cast.
 */
package com.elmetec.android.xealnfc.service.command

import androidx.compose.runtime.MutableState
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.core.ScopeDisposableEffect
import app.core.StateHolder
import app.data.dao.AdminChargerDaoImpl
import app.data.dao.LocationDaoImpl
import app.data.dao.PendingFirmwareArtifactsDaoImpl
import app.data.dao.UserDaoImpl
import app.model.BreakerEntity
import app.model.PhoneIsVerified
import com.stripe.android.link.a_2
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared one-argument callback; `kind` selects which body runs
class ConnectionDispatchFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val command = second as SetUserToken
                val message = value as String
                SetUserToken.handleUserTokenMessage(first as DefaultScenarioContext, command, message)
            }

            1 -> {
                val state = second as StateHolder
                val block = a_2(state)
                val scope = first as CoroutineScope
                // The block built from the state is launched before the effect object is created,
                // and that effect object is what this case returns.
                scope.launch(block = block)
                ScopeDisposableEffect(scope, state)
            }

            2 -> {
                val index = value as Int
                // An index outside the list throws IndexOutOfBoundsException before the state is
                // touched, so the state keeps its old value.
                val selected = (first as List<*>)[index]
                (second as MutableState<Any?>).value = selected
                Unit
            }

            3 -> {
                val connection = value as SQLiteConnection
                (first as AdminChargerDaoImpl).insertionAdapter.insert(connection, second as List<Nothing>)
                Unit
            }

            4 -> {
                val parameters = second as List<*>
                val connection = value as SQLiteConnection
                // `first` carries the SQL text, and placeholders are bound from `second` in order
                // starting at 1, so a list of two ids fills the first and second `?`. Every
                // parameter must be a String or the cast throws.
                val statement = connection.prepare(first as String)
                val list: ArrayList<BreakerEntity>
                try {
                    val iterator = parameters.iterator()
                    var index = 1
                    while (iterator.hasNext()) {
                        statement.bindText(index, iterator.next() as String)
                        index++
                    }
                    // Column positions are resolved once by name, and a missing column throws
                    // before any row is read.
                    val breakerIdIndex = getColumnIndexOrThrow(statement, "breaker_id")
                    val panelIdIndex = getColumnIndexOrThrow(statement, "panel_id")
                    val breakerNameIndex = getColumnIndexOrThrow(statement, "breaker_name")
                    val totalAmperageIndex = getColumnIndexOrThrow(statement, "total_amperage")
                    // Zero matching rows yields an empty list rather than null.
                    list = ArrayList()
                    while (statement.step()) {
                        val breakerId = statement.getText(breakerIdIndex)
                        val panelId = statement.getText(panelIdIndex)
                        val breakerName = statement.getText(breakerNameIndex)
                        // total_amperage is read as a Long and narrowed to Int, so values beyond
                        // the Int range wrap.
                        val totalAmperage = statement.getLong(totalAmperageIndex).toInt()
                        list.add(BreakerEntity(breakerId, panelId, breakerName, totalAmperage))
                    }
                } finally {
                    // Closing in finally releases the statement even when binding or a column
                    // lookup throws.
                    statement.close()
                }
                list
            }

            5 -> {
                val connection = value as SQLiteConnection
                (first as LocationDaoImpl).insertionAdapter.insert(connection, second as List<Nothing>)
                Unit
            }

            6 -> {
                val connection = value as SQLiteConnection
                (first as PendingFirmwareArtifactsDaoImpl).insertAdapter.insert(connection, second as List<Nothing>)
                Unit
            }

            else -> {
                // Reached for kind 7 and any other unmatched value, negatives included, so an
                // unexpected kind lands here and fails on the casts instead of being ignored.
                val connection = value as SQLiteConnection
                (first as UserDaoImpl).phoneVerifiedUpdateAdapter.handle(connection, second as PhoneIsVerified)
                Unit
            }
        }
    }
}
