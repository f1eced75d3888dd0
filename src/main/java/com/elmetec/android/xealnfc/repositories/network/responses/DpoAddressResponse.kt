/*
 * Integer publication and subscription addresses used by each group response.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class DpoAddressResponse(
    val publication: Int,
    val subscription: Int
)
