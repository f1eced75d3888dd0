/*
 * Binds charges history rows, with DiffUtil matching rows by transaction id and redrawing a row
 * only when any field of its data class changed.
 */
package app.ui.torvarix

import androidx.recyclerview.widget.DiffUtil
import app.recycler.DiffBindingAdapter
import charges.ChargesHistoryViewModel

class TorvaRixAdapter(diffCallback: DiffCallback) : DiffBindingAdapter<TorvaRixItemViewModel, ChargesHistoryViewModel>(diffCallback) {

    object DiffCallback : DiffUtil.ItemCallback<TorvaRixItemViewModel>() {
        override fun areItemsTheSame(oldItem: TorvaRixItemViewModel, newItem: TorvaRixItemViewModel): Boolean {
            return oldItem.transactionId == newItem.transactionId
        }

        override fun areContentsTheSame(oldItem: TorvaRixItemViewModel, newItem: TorvaRixItemViewModel): Boolean {
            // Data class equality compares every constructor field, appContext included, so any
            // change to a field counts as new content.
            return oldItem == newItem
        }
    }
}
