package app.model

/**
 * Records one charging session's times, consumed kWh and price parts; every field has a default,
 * id 1 and the rest zero or false.
 */
data class ChargingSessionResultEntity(

    val id: Int = 1,

    val isReadySessionResult: Boolean = false,

    val chargeStartAt: Long = 0,
    val chargeStopAt: Long = 0,

    val result_dT_X_price: Double = 0.0,
    val result_consKWh_X_price: Double = 0.0,
    val resultParkingRate: Double = 0.0,
    val resultLateFee: Double = 0.0,

    val consumedKWh: Double = 0.0,

    val unpluggedAt: Long = 0
)
