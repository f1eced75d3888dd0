package app.panel.status

// Mode 0 sets the semantics text, any other mode deletes the matching charger photo row.
class ChargerPhotoAction(
    val chargerId: String?,
    val locationId: String,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // Mode selects the role: 0 expects a semantics receiver, other modes expect a database
        // connection, and a wrong input type fails the cast.
        when (mode) {
            0 -> {
                val c = input as T0.C_2
                T0.y_2.g(
                    c,
                    chargerId ?: CommonComposeKt.removeSpaces(locationId)
                )
            }

            else -> {
                val connection = input as M3.a_2
                val statement: M3.c_2 = connection.z1(
                    "DELETE FROM AdminNewChargerPhotoEntity" +
                            " WHERE charger_id = ? AND location_id = ?"
                )
                try {
                    statement.d0(1, chargerId)
                    statement.d0(2, locationId)
                    statement.t1()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
