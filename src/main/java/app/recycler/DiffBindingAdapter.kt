package app.recycler

import binding.ViewBindingInflater
import binding.ViewDataBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import commissioning.CommissioningViewModel

import java.lang.ref.WeakReference

import paging.PageAdapter

/**
 * Paged counterpart of BindingAdapter: items come from getItem and changes are diffed with the
 * given callback.
 */
open class DiffBindingAdapter<ItemVM : Any, VM>(
    diffCallback: CommissioningViewModel.ItemDiffCallback
) : PageAdapter<ItemVM, DiffBindingAdapter.DiffViewHolder>(diffCallback) {

    val layoutId = 2131558517
    var owner: WeakReference<VM>? = null

    /**
     * Each call creates a fresh inflater from the parent's context.
     */
    final override fun e(parent: ViewGroup): DiffViewHolder {
        return DiffViewHolder(
            ViewBindingInflater.inflate(
                LayoutInflater.from(parent.context),
                layoutId,
                parent,
                false,
                null
            )!!
        )
    }

    final override fun onBindViewHolder(holder: DiffViewHolder, position: Int) {
        val i = getItem(position)
        holder.binding.apply {
            setVariable(1, i)
            // Owner is weak, so after collection rows receive null for it.
            setVariable(3, owner?.get())
            executePendingBindings()
        }
    }

    class DiffViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
