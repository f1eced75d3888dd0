package app.data.dao

import app.model.TransactionEntity

/**
 * The user's charging transactions (payment history).
 */
interface TransactionDao {

    suspend fun insertTransactions(transactions: List<TransactionEntity>)

    /**
     * The newest stored transaction, or null when none is stored.
     */
    suspend fun getFirstTransaction(): TransactionEntity?

    /**
     * The oldest stored transaction, or null when none is stored.
     */
    suspend fun getLastTransaction(): TransactionEntity?

    suspend fun getTransactionById(transactionId: String): TransactionEntity?
}
