/*
 * Sets the disabled-boost flag on one option row of UserTokenForCharger, matched by charger, user
 * and option id, as a block passed to Room's performSuspending.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class OptionBoostUpdate(
    val disabledBoostSelected: Boolean,
    val chargerId: String,
    val userId: String,
    val optionId: String
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val _sql: String =
            "UPDATE UserTokenForCharger SET option_disabled_boost_selected = ? WHERE charger_id = ? AND user_id = ? AND option_id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
            val _argIndex: Int = 1
            // true is written as 1 and false as 0; a call that matches no row changes nothing and
            // raises no error.
            val _tmp: Int = if (disabledBoostSelected) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            val _argIndex_1: Int = 2
            _stmt.bindText(_argIndex_1, chargerId)
            val _argIndex_2: Int = 3
            _stmt.bindText(_argIndex_2, userId)
            val _argIndex_3: Int = 4
            _stmt.bindText(_argIndex_3, optionId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
