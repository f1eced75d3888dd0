package app.data.dao

/**
 * Binds one UPDATE on UserTokenForCharger, matched on charger and user only, so every option row
 * of that pair is changed.
 */
class BoostAvailabilityUpdate(
    val chargerId: String,
    val userId: String,
    val boostAvailable: Boolean
) : (M3.a_2) -> Unit {
    override fun invoke(connection: M3.a_2) {

        val _sql: String = "\n" +
                "        UPDATE UserTokenForCharger\n" +
                "        SET option_boost_available = ? AND option_disabled_boost_selected = 0\n" +
                "        WHERE charger_id = ? AND user_id = ?\n" +
                "    "
        val _stmt: M3.c_2 = connection.z1(_sql)
        try {
            val _argIndex: Int = 1
            val _tmp: Int = if (boostAvailable) 1 else 0
            _stmt.j(_argIndex, _tmp.toLong())
            val _argIndex_1: Int = 2
            _stmt.d0(_argIndex_1, chargerId)
            val _argIndex_2: Int = 3
            _stmt.d0(_argIndex_2, userId)
            _stmt.t1()
        } finally {
            _stmt.close()
        }
    }
}
