/*
 * Groups chargers under one breaker; totalAmperage may be unknown (null).
 */
package com.elmetec.android.xealnfc.domain.models

data class PowerConfigBreaker(
    val breakerId: String,
    val breakerName: String,
    val totalAmperage: Int? = null,
    val chargers: List<PowerConfigCharger>
)
