/*
 * Describes a transaction's postal address; every field is nullable, so any part may be absent
 * from the JSON.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class TransactionAddress(
    @b_2("country") val country: String?,
    @b_2("addressLine1") val addressLine1: String?,
    @b_2("addressLine2") val addressLine2: String?,
    @b_2("city") val city: String?,
    @b_2("state") val state: String?,
    @b_2("zipCode") val zipCode: String?,
)
