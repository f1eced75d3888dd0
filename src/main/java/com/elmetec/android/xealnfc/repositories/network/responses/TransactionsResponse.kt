/*
 * Gson unwraps the JSON transactions array into a list of TransactionResponse entries.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

data class TransactionsResponse(
    @SerializedName("transactions") val transactionResponses: List<TransactionResponse>,
)
