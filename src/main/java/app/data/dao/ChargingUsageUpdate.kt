/*
 * Writes the three running usage figures onto row 1 of current_charging_info_entity in one UPDATE,
 * run by updateChargingUsage inside a write transaction.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class ChargingUsageUpdate(
    private val consumedKwh: Double,
    private val dtTimesPrice: Double,
    private val consumedKwhTimesPrice: Double
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement =
            connection.prepare("UPDATE current_charging_info_entity SET currently_consumed_kwh = ?, current_dt_x_price = ?, current_cons_kwh_x_price = ? WHERE id = 1")
        try {
            // These binds are non-null, so after this runs the three columns read back as numbers,
            // not null.
            statement.bindDouble(1, consumedKwh)
            statement.bindDouble(2, dtTimesPrice)
            statement.bindDouble(3, consumedKwhTimesPrice)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
