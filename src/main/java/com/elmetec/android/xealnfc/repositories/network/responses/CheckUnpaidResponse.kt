/*
 * Response with one flag saying whether unpaid billings exist.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class CheckUnpaidResponse(
    val hasUnpaidBillings: Boolean
)
