/*
 * One breaker with its total amperage and the chargers listed under it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class PowerGridBreaker(
    val breakerId: String,
    val breakerName: String,
    val totalAmperage: Int,
    val chargers: List<PowerGridCharger>
)
