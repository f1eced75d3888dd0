/*
 * Shows a plain list in a RecyclerView using one data-binding layout per row, binding each row's
 * item and an optional owner object into it. setItems swaps in the whole list and rebinds every
 * row. setOwner keeps only a weak reference, so a collected owner binds as null.
 */
package app.recycler

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

open class BindingAdapter<T, VM>(
    private val layoutId: Int
) : RecyclerView.Adapter<BindingAdapter.ViewHolder>() {

    private var owner: WeakReference<VM>? = null
    private var items: List<T> = emptyList()
    private var inflater: LayoutInflater? = null

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater is created from the first parent's context and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return ViewHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater!!, layoutId, parent, false)!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val i = items[position]
        holder.binding.apply {
            setVariable(1, i)
            setVariable(3, owner?.get())
            executePendingBindings()
        }
    }

    fun setItems(assets: List<T>) {
        // The list is stored as given and never diffed, so notifyDataSetChanged redraws every row.
        items = assets
        notifyDataSetChanged()
    }

    fun setOwner(vm: VM?) {
        // Passing null clears the owner.
        owner = vm?.let { WeakReference(it) }
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
