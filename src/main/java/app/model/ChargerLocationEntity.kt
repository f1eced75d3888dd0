/*
 * Links one charger id to one location id; equality compares both ids.
 */
package app.model

data class ChargerLocationEntity(

    val chargerId: String,

    val locationId: String
)
