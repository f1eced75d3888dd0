/*
 * Body carrying a location id; as a plain class it lacks data-class equality and toString.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

class ChargersByLocationRequest(
    val locationId: String
)
