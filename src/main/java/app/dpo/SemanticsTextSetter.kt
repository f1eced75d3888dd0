/*
 * Lambda object whose behaviour depends on kind. Kinds 0 and 1, and any value other than 0, 1 or
 * 2, pass a string built from text, together with a T0.C_2 receiver, to T0.y_2.g. Kind 2 runs a
 * lookup on an M3.a_2 connection and returns an AdminPowerGridChargerEntity or null.
 */
package app.dpo

import app.model.AdminPowerGridChargerEntity

// One class for several small lambdas; [kind] selects which one runs.
class SemanticsTextSetter(@JvmField val text: String?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 appends "Hint" to the result of testTagOf; SetupTitleText uses this kind.
            T0.y_2.g(o as T0.C_2, app.panel.status.CommonComponents.testTagOf(text) + "Hint")
            Ze.F_2.a
        }
        1 -> {
            val receiver = o as T0.C_2
            val tag = text
            // A null text leaves the receiver untouched instead of passing null on.
            if (tag != null) {
                T0.y_2.g(receiver, tag)
            }
            Ze.F_2.a
        }
        2 -> {
            // Loads the charger row for the device id held in text, or null if there is none.
            val deviceID = text
            val connection = o as M3.a_2
            var result: AdminPowerGridChargerEntity? = null
            val sql = "SELECT * FROM AdminPowerGridChargerEntity  WHERE device_id = ?"
            val stmt = connection.z1(sql)
            try {
                stmt.d0(1, deviceID)
                val cPointID = A.J_2.p(stmt, "device_id")
                val cBoundID = A.J_2.p(stmt, "breaker_id")
                val cMaxOutput = A.J_2.p(stmt, "max_output")
                val cDpoConfig = A.J_2.p(stmt, "dpo_config")
                // At most one row is read; any further matching rows are ignored.
                if (stmt.t1()) {
                    val pointID = stmt.H0(cPointID)
                    val breakerID = stmt.H0(cBoundID)
                    // The stored long is narrowed with toInt, so values outside the Int range
                    // wrap.
                    val maxOutput = if (stmt.isNull(cMaxOutput)) null else stmt.getLong(cMaxOutput).toInt()
                    val dpoConfig = if (stmt.isNull(cDpoConfig)) null else stmt.H0(cDpoConfig)
                    // The constructor order is point, breaker, dpo_config, max_output, which
                    // differs from the column lookup order above.
                    result = AdminPowerGridChargerEntity(pointID, breakerID, dpoConfig, maxOutput)
                }
            } finally {
                // The statement is closed even when binding or reading throws.
                stmt.close()
            }

            result
        }
        else -> {
            // A null text concatenates here as "nullDescription".
            T0.y_2.g(o as T0.C_2, text + "Description")
            Ze.F_2.a
        }
    }
}
