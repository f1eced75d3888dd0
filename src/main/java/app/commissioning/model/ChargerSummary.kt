package app.commissioning.model

/** One charger row of the commissioning screen: its serial and whether it is new or already set up. */
data class ChargerSummary(val serial: String, val status: Status) {
    enum class Status { NEW, EXISTING }
}
