package app.featureflags

import app.config.AppCoroutineDispatchers
import app.coroutines.executeAsCoroutine
import app.data.dao.TransactionDao
import app.model.TransactionEntity
import app.usecases.TransactionUseCase
import app.usecases.TransactionUseCase.Request
import kotlinx.coroutines.withContext
import w3.N0_2
import w3.Q_2
import w3.R0_2

/**
 * Loads transaction pages from [api] and stores them in [transactionStore].
 */
class TransactionHistoryMediator(
        val api: TransactionUseCase,
        val transactionStore: TransactionDao,
        val dispatchers: AppCoroutineDispatchers
) : R0_2<Int, TransactionEntity>() {
    override suspend fun a(
            loadType: Q_2,
            state: N0_2<Int, TransactionEntity>
    ): R0_2.b_2 {
        return try {
            // The first stored transaction is the cursor for APPEND; it is read even for REFRESH,
            // where it goes unused.
            val lastTransaction = withContext(dispatchers.io) {
                transactionStore.getFirstTransaction()
            }
            val beforeTransactionId = when (loadType) {
                Q_2.REFRESH -> null
                // Prepending is never loaded, so this branch ends pagination immediately without
                // reading the store or calling the API.
                Q_2.PREPEND -> return R0_2.b_2.b_3(endOfPaginationReached = true)
                Q_2.APPEND -> lastTransaction?.transactionId
            }
            val transactions = withContext(dispatchers.io) {
                api.executeAsCoroutine(
                        Request(beforeTransactionId = beforeTransactionId)
                )
            }
            // Only a non-null result is inserted, so a null response leaves the store unchanged.
            transactions?.let {
                withContext(dispatchers.io) {
                    transactionStore.insertTransactions(it)
                }
            }
            // A null or empty result from the API ends pagination; a non-empty page allows another
            // append.
            val endOfPaginationReached = transactions == null || transactions.isEmpty()
            R0_2.b_2.b_3(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Exception) {
            R0_2.b_2.a_2(e)
        }
    }
}
