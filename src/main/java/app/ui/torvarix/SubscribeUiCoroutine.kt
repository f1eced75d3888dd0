/*
 * Feeds the charges history list by collecting the view model's paging flow, handing each emitted
 * page to CollectChargesCoroutine through x. Each page's TransactionEntity items are mapped lazily
 * into TorvaRixItemViewModel rows, and the resulting page is queued for the fragment's
 * adapter.
 */
package app.ui.torvarix

import Ef.x
import app.model.TransactionEntity
import com.elmetec.android.xealnfc.ui.torvaRix.TorvaRixFragment
import w3.A0_2
import w3.B0_2
import w3.H0_2
import w3.K0_2

class SubscribeUiCoroutine(private val fragment: TorvaRixFragment) {

    suspend fun invoke() {
        val chargesFlow = fragment.viewModel.chargesFlow
        CollectChargesCoroutine(fragment).let { chargesFlow.x(it::invoke) }
    }

    private class CollectChargesCoroutine(private val fragment: TorvaRixFragment) {

        suspend fun invoke(pagingData: B0_2<TransactionEntity>) {
            val adapter = fragment.adapter
            // Pages that arrive while the fragment has no adapter are dropped, not buffered.
            if (adapter != null) {
                val mapped = K0_2(
                    pagingData.a,
                    MapToViewModelCoroutine(fragment)::invoke
                )
                // Only the item source is replaced by the mapped one; b and c are copied from the
                // incoming page and A0_2.a fills the last slot.
                val newState = B0_2(
                    mapped,
                    pagingData.b,
                    pagingData.c,
                    A0_2.a
                )
                val differ = adapter.e
                // The counter in differ is incremented before the submit task is queued on
                // presenter.f.
                differ.i.incrementAndGet()
                val presenter = differ.h
                val submitTask = H0_2(presenter, newState, null)
                presenter.f.a(0, submitTask)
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
