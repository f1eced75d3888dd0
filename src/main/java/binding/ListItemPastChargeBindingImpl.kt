package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.torvarix.TorvaRixItemViewModel
import charges.ChargesHistoryViewModel

/**
 * Binding of one charge history row (layout list_item_past_charge): variable 1 is the row's
 * [TorvaRixItemViewModel], variable 3 the [ChargesHistoryViewModel]; a tap opens the row's detail.
 */
class ListItemPastChargeBindingImpl private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) :
    ViewDataBinding(component, root, 0) {
    val chargerName = views[1] as TextView
    val dateTime = views[2] as TextView
    val price = views[3] as TextView
    private var item: TorvaRixItemViewModel? = null
    private var owner: ChargesHistoryViewModel? = null
    private var dirty = true

    constructor(component: DataBindingComponent?, root: View) : this(component, root, mapBindings(component, root, 4, null, null))

    init {
        root.tag = null
        chargerName.tag = null; dateTime.tag = null; price.tag = null
        root.setOnClickListener { item?.let { owner?.onItemClick(it) } }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        1 -> { item = value as TorvaRixItemViewModel?; dirty = true; requestRebind(); true }
        3 -> { owner = value as ChargesHistoryViewModel?; true }
        else -> false
    }

    override fun executeBindings() {
        dirty = false
        val row = item ?: return
        chargerName.text = row.chargerName
        dateTime.text = row.dateTime
        price.text = String.format("%.2f", row.price)
    }

    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings(): Boolean = dirty
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
