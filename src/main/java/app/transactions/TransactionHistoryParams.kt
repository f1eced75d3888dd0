/*
 * Paging input: optional last transaction id and page size, default 50.
 */
package app.transactions

public data class TransactionHistoryParams(
    val lastTransactionId: String?,
    val take: Int = 50,
)
