/*
 * Defines one function object whose behaviour depends on selector. With 0 it treats the argument
 * as a semantics receiver and writes panelId and breakerName into it. With any other value it
 * treats the argument as a database connection and loads one breaker row. Both branches use the
 * same two strings captured in the constructor.
 */
package app.ui.dropdown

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
                val receiver = arg as T0.C_2
                T0.y_2.g(receiver, panelId)
                receiver.b(T0.v_2.b_5, breakerName)
                return Unit
            }
            else -> {
                val connection = arg as M3.a_2
                // The breaker name is compared case-insensitively through LOWER on both sides, so
                // "Main" matches "MAIN"; panel_id must match exactly.
                val statement = connection.z1("SELECT * FROM AdminPowerGridBreakerEntity WHERE panel_id = ? AND LOWER(breaker_name) = LOWER(?)")
                val breaker: BreakerEntity? = try {
                    statement.d0(1, panelId)
                    statement.d0(2, breakerName)
                    // Column indices are resolved by name once, before stepping, and then used to
                    // read the row.
                    val breakerIdIndex = A.J_2.p(statement, "breaker_id")
                    val panelIdIndex = A.J_2.p(statement, "panel_id")
                    val breakerNameIndex = A.J_2.p(statement, "breaker_name")
                    val amperageIndex = A.J_2.p(statement, "total_amperage")
                    // Only the first row is read: with several matches the rest are ignored, and
                    // no row gives null.
                    if (statement.t1()) {
                        // total_amperage is read as a Long and narrowed with toInt, which keeps
                        // only the low 32 bits for values outside the Int range.
                        BreakerEntity(
                            statement.H0(breakerIdIndex),
                            statement.H0(panelIdIndex),
                            statement.H0(breakerNameIndex),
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
