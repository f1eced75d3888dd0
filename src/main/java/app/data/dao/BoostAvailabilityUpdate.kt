/*
 * Sets a charger's boost availability for one user in UserTokenForCharger, as a block handed to
 * Room's performSuspending, and in the same statement always resets that user's disabled-boost
 * selection to 0.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class BoostAvailabilityUpdate(
    val chargerId: String,
    val userId: String,
    val boostAvailable: Boolean
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {

        val _sql: String = "\n" +
                "        UPDATE UserTokenForCharger\n" +
                "        SET option_boost_available = ?, option_disabled_boost_selected = 0\n" +
                "        WHERE charger_id = ? AND user_id = ?\n" +
                "    "
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
            val _argIndex: Int = 1
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            val _tmp: Int = if (boostAvailable) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            val _argIndex_1: Int = 2
            _stmt.bindText(_argIndex_1, chargerId)
            val _argIndex_2: Int = 3
            _stmt.bindText(_argIndex_2, userId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
