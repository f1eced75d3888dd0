package charges

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.map
import app.data.dao.TransactionDao
import app.events.SingleEventLiveData
import app.model.TransactionEntity
import app.transactions.GetTransactionHistoryUseCase
import app.transactions.TransactionHistoryParams
import app.ui.torvarix.TorvaRixItemViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import list.ListViewModel

/**
 * Charge history (paged): pages of the user's transactions from the backend, newest first, each
 * page continuing after the last transaction id of the one before; each page is stored for the
 * detail screen. A tapped row's transaction id is posted on [openDetail].
 */
class ChargesHistoryViewModel(
    application: Application,
    private val getTransactionHistoryUseCase: GetTransactionHistoryUseCase,
    private val transactionDao: TransactionDao
) : ListViewModel(application) {

    private val pagers = MutableStateFlow<Flow<PagingData<TransactionEntity>>?>(null)

    /** The stored transactions, page by page; a new [loadCharges] starts them over. */
    val chargesFlow: Flow<PagingData<TransactionEntity>> = pagers.filterNotNull().flatMapLatest { it }

    /** The same pages as history rows. */
    val charges: Flow<PagingData<TorvaRixItemViewModel>> = chargesFlow.map { page ->
        page.map { TorvaRixItemViewModel(getApplication<Application>().applicationContext, it) }
    }

    val showMessage = SingleEventLiveData<String>()

    val openDetail = SingleEventLiveData<String>()

    fun loadCharges() {
        pagers.value = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            TransactionHistoryPagingSource(getTransactionHistoryUseCase, transactionDao, showMessage)
        }.flow.cachedIn(viewModelScope)
    }

    fun onItemClick(item: TorvaRixItemViewModel) {
        openDetail.value = item.transactionId
    }

    /** Pages keyed by the last transaction id of the page before (null for the first page). */
    class TransactionHistoryPagingSource(
        private val useCase: GetTransactionHistoryUseCase,
        private val transactionDao: TransactionDao,
        private val showMessage: SingleEventLiveData<String>
    ) : PagingSource<String, TransactionEntity>() {

        override suspend fun load(params: LoadParams<String>): LoadResult<String, TransactionEntity> {
            return try {
                val page = useCase.executeAsCoroutineInternal(TransactionHistoryParams(params.key, params.loadSize))
                    ?: return LoadResult.Error(IllegalStateException("No transaction history"))
                // Each page is kept in the local TransactionDao, which a row's detail screen reads (as the mediator of a
                // stored list would keep it).
                transactionDao.insertTransactions(page)
                LoadResult.Page(
                    data = page,
                    prevKey = null,
                    nextKey = if (page.size < params.loadSize) null else page.last().transactionId
                )
            } catch (e: Exception) {
                showMessage.postValue(e.message.orEmpty())
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<String, TransactionEntity>): String? = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
