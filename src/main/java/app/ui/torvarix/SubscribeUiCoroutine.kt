/*
 * Feeds the charges history list by collecting the view model's paging flow, handing each emitted
 * page to CollectChargesCoroutine through x. Each page's TransactionEntity items are mapped lazily
 * into TorvaRixItemViewModel rows, and the resulting page is queued for the fragment's
 * adapter.
 */
package app.ui.torvarix

import androidx.paging.PagingData
import androidx.paging.map
import app.model.TransactionEntity
import com.elmetec.android.xealnfc.ui.torvaRix.TorvaRixFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeUiCoroutine(private val fragment: TorvaRixFragment) {

    suspend fun invoke() {
        val chargesFlow = fragment.getViewModel.chargesFlow
        CollectChargesCoroutine(fragment).let { chargesFlow.collectLatest(it::invoke) }
    }

    private class CollectChargesCoroutine(private val fragment: TorvaRixFragment) {

        suspend fun invoke(pagingData: PagingData<TransactionEntity>) {
            val adapter = fragment.adapter
            // Pages that arrive while the fragment has no adapter are dropped, not buffered.
            if (adapter != null) {
                val mapped = pagingData.map(MapToViewModelCoroutine(fragment)::invoke)
                adapter.submitData(mapped)
            }
        }

        private class MapToViewModelCoroutine(private val fragment: TorvaRixFragment) {
            suspend fun invoke(item: TransactionEntity): TorvaRixItemViewModel {
                // Each row keeps the application context, not the activity; requireActivity throws
                // if the fragment is detached when an item is mapped.
                val context = fragment.requireActivity().applicationContext
                return TorvaRixItemViewModel(context, item)
            }
        }
    }
}
