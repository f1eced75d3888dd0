/*
 * Holds one transaction's full details, nesting location, payment and session objects and an
 * optional address.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class TransactionDetailedResponse(
    @b_2("transactionId") val transactionId: String,
    @b_2("sequentialId") val sequentialId: Int?,
    @b_2("chargerName") val chargerName: String,
    @b_2("rating") val rating: Number?,
    @b_2("status") var status: String,
    @b_2("location") val location: TransactionLocation,
    @b_2("payment") val payment: TransactionPayment,
    @b_2("session") val session: TransactionSession,
    @b_2("address") val address: TransactionAddress?,
    @b_2("chargerId") val chargerId: String?
)
