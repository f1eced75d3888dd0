/*
 * A performSuspending block that sets is_charging on row 1 of current_charging_info_entity; with
 * no row 1 the UPDATE changes nothing.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class ChargingFlagUpdate(private val isCharging: Boolean) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("UPDATE current_charging_info_entity SET is_charging = ? WHERE id = 1")
        try {
            statement.bindLong(1, if (isCharging) 1 else 0L)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
