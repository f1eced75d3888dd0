package com.elmetec.android.xealnfc.repositories.network.responses

import R8.SerializedName

/**
 * Wraps the "transactions" array; the list holds TransactionResponse items.
 */
data class TransactionsResponse(
    @SerializedName("transactions") val transactionResponses: List<TransactionResponse>,
)
