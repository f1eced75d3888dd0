package xeal.ble

/**
 * The three nullable fields stay null unless the payload was 16 bytes.
 */
data class XealAdvertisement(val macAddress: String,
                             val rssi: Int,
                             val xealProtocolType: Byte?,
                             val chargerAvailability: Byte?,
                             val chargerId: String?) {
    /** True when the advertisement carried the charger's 16-byte manufacturer data. */
    val hasValidServiceId: Boolean
        get() = xealProtocolType != null
}
