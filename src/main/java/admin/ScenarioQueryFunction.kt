package admin

import app.model.AdminMoveChargerToLocationEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario

// Callback carrying a string argument; switchingArg selects which body runs.
class ScenarioQueryFunction(
    val argument: String,
    val switchingArg: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (this.switchingArg) {
            // The stored argument is passed along with the context, so one instance always queries
            // the same value.
            0 -> GetEUIRDataScenario.hasMacAddressSecond(this.argument, p0 as DefaultScenarioContext)
            1 -> {
                val cond = p0 as T0.C_2
                val trackingParameter = this.argument
                // Spaces are stripped from the argument before Subtitle is appended; for example,
                // "Fast Charge" becomes "FastChargeSubtitle".
                T0.y_2.g(
                    cond, xf.p_2.N(trackingParameter, " ", "") + "Subtitle"
                )
            }
            else -> {
                val connection = p0 as M3.a_2
                val stmt = connection.z1(
                    "SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = ? order by charger_id ASC"
                )
                try {
                    // The argument is bound to the single placeholder; index 1 is the first
                    // parameter in SQLite's one-based binding.
                    stmt.d0(1, this.argument)
                    // Columns are found by name because the query uses SELECT *, so a change in
                    // table column order does not break the mapping.
                    val chargerIdIndex: Int = A.J_2.p(stmt, "charger_id")
                    val nameIndex: Int = A.J_2.p(stmt, "name")
                    val movedOnIndex: Int = A.J_2.p(stmt, "movedOn")
                    val isSentIndex: Int = A.J_2.p(stmt, "isSent")
                    val isNewChargerIndex: Int = A.J_2.p(stmt, "isNewCharger")
                    val locationIdIndex: Int = A.J_2.p(stmt, "location_id")
                    val destination: MutableList<Any?> = ArrayList()
                    // Rows come back sorted by charger_id, and no match gives an empty list.
                    while (stmt.t1()) {
                        val item: Any = AdminMoveChargerToLocationEntity(
                            stmt.H0(chargerIdIndex),
                            stmt.H0(nameIndex),
                            stmt.getLong(movedOnIndex),
                            stmt.getLong(isSentIndex).toInt() != 0,
                            stmt.getLong(isNewChargerIndex).toInt() != 0,
                            stmt.H0(locationIdIndex)
                        )
                        destination.add(item)
                    }
                    destination
                } finally {
                    // Closing in finally releases the statement even when binding or reading
                    // throws.
                    stmt.close()
                }
            }
        }
    }
}
