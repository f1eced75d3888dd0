/*
 * Fills the local transaction store page by page for a paged list. Each load reads the first
 * stored transaction, calls the remote use case with a request built from the chosen id, and
 * inserts any returned rows. Refresh sends no id, prepend finishes at once, and append passes the
 * stored transaction's id. Store and network calls run on the IO dispatcher, and any exception
 * becomes an error result.
 */
package app.featureflags

import app.config.AppCoroutineDispatchers
import app.data.dao.TransactionDao
import app.model.TransactionEntity
import app.transactions.GetTransactionHistoryUseCase as TransactionUseCase
import app.transactions.TransactionHistoryParams as Request
import kotlinx.coroutines.withContext
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType as Q_2
import androidx.paging.PagingState as N0_2
import androidx.paging.RemoteMediator as R0_2

/**
 * Loads transaction pages from [api] and stores them in [transactionStore].
 */
@OptIn(ExperimentalPagingApi::class)
class TransactionHistoryMediator(
        val api: TransactionUseCase,
        val transactionStore: TransactionDao,
        val dispatchers: AppCoroutineDispatchers
) : R0_2<Int, TransactionEntity>() {
    override suspend fun load(
            loadType: Q_2,
            state: N0_2<Int, TransactionEntity>
    ): R0_2.MediatorResult {
        return try {
            val lastTransaction = withContext(dispatchers.io) {
                // When the store is empty this is null, so an append then sends the same request
                // as a refresh.
                transactionStore.getFirstTransaction()
            }
            val beforeTransactionId = when (loadType) {
                Q_2.REFRESH -> null
                Q_2.PREPEND -> return R0_2.MediatorResult.Success(endOfPaginationReached = true)
                Q_2.APPEND -> lastTransaction?.transactionId
            }
            val transactions = withContext(dispatchers.io) {
                api.executeAsCoroutine(
                        Request(lastTransactionId = beforeTransactionId)
                )
            }
            transactions?.let {
                withContext(dispatchers.io) {
                    transactionStore.insertTransactions(it)
                }
            }
            // A null or empty response ends pagination; for example, an append that returns 0 rows
            // stops further appends.
            val endOfPaginationReached = transactions == null || transactions.isEmpty()
            R0_2.MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Exception) {
            R0_2.MediatorResult.Error(e)
        }
    }
}
