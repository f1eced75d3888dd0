/*
 * Wraps a single name string in one immutable value object.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class RenamedChargerNameRequest(
    val name: String
)
