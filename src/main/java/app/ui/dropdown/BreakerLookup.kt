/*
 * Defines one function object whose behaviour depends on selector. With 0 it treats the argument
 * as a semantics receiver and writes panelId and breakerName into it. With any other value it
 * treats the argument as a database connection and loads one breaker row. Both branches use the
 * same two strings captured in the constructor.
 */
package app.ui.dropdown

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.BreakerEntity

// Shared block: selector 0 fills semantics, any other value looks up a breaker by panel and name.
public class BreakerLookup(
    @JvmField val panelId: String,
    @JvmField val breakerName: String,
    @JvmField val selector: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (selector) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTag = panelId
                receiver.set(SemanticsProperties.StateDescription, breakerName)
                return Unit
            }
            else -> {
                val connection = arg as SQLiteConnection
                // The breaker name is compared case-insensitively through LOWER on both sides, so
                // "Main" matches "MAIN"; panel_id must match exactly.
                val statement = connection.prepare("SELECT * FROM AdminPowerGridBreakerEntity WHERE panel_id = ? AND LOWER(breaker_name) = LOWER(?)")
                val breaker: BreakerEntity? = try {
                    statement.bindText(1, panelId)
                    statement.bindText(2, breakerName)
                    // Column indices are resolved by name once, before stepping, and then used to
                    // read the row.
                    val breakerIdIndex = getColumnIndexOrThrow(statement, "breaker_id")
                    val panelIdIndex = getColumnIndexOrThrow(statement, "panel_id")
                    val breakerNameIndex = getColumnIndexOrThrow(statement, "breaker_name")
                    val amperageIndex = getColumnIndexOrThrow(statement, "total_amperage")
                    // Only the first row is read: with several matches the rest are ignored, and
                    // no row gives null.
                    if (statement.step()) {
                        // total_amperage is read as a Long and narrowed with toInt, which keeps
                        // only the low 32 bits for values outside the Int range.
                        BreakerEntity(
                            statement.getText(breakerIdIndex),
                            statement.getText(panelIdIndex),
                            statement.getText(breakerNameIndex),
                            statement.getLong(amperageIndex).toInt()
                        )
                    } else {
                        null
                    }
                } finally {
                    // close runs in finally, so the statement is released even when binding or
                    // reading throws; the exception still propagates.
                    statement.close()
                }
                return breaker
            }
        }
    }
}
