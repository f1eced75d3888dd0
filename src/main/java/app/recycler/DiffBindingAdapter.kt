/*
 * Shows paged items in a RecyclerView through PagingDataAdapter, which uses the given diff
 * callback to decide which rows changed. Each row inflates the fixed layoutId and receives its
 * item and the weakly held owner as binding variables.
 */
package app.recycler

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.DiffUtil

import java.lang.ref.WeakReference

import androidx.paging.PagingDataAdapter

open class DiffBindingAdapter<ItemVM : Any, VM>(
    diffCallback: DiffUtil.ItemCallback<ItemVM>
) : PagingDataAdapter<ItemVM, DiffBindingAdapter.DiffViewHolder>(diffCallback) {

    val layoutId = 2131558517
    /**
     * Public and set directly by callers; if it is unset or its target has been collected, the row
     * binds null.
     */
    var owner: WeakReference<VM>? = null

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffViewHolder {
        // Unlike BindingAdapter, this gets a new LayoutInflater for each view holder.
        return DiffViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                layoutId,
                parent,
                false,
                null
            )!!
        )
    }

    final override fun onBindViewHolder(holder: DiffViewHolder, position: Int) {
        // getItem can return null when the paged data has a placeholder at this position, and that
        // null is bound as is.
        val i = getItem(position)
        holder.binding.apply {
            setVariable(1, i)
            setVariable(3, owner?.get())
            executePendingBindings()
        }
    }

    class DiffViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
