/*
 * Binds ProfileItemModel entries to list rows built from one fixed layout. getView reuses a
 * recycled row when the list passes one and inflates a new row otherwise. On a row's first use it
 * caches the text and two icon views in a ViewHolder stored as the view's tag. Each bind then sets
 * the text, puts the item's qaId on the text view's parent, and shows or hides each icon depending
 * on whether the item carries an icon resource.
 */
package app.provider2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

class ChargerListAdapter(
    context: Context,
    val inflater: LayoutInflater,
    items: List<ChargerListAdapter.ProfileItemModel>
) : ArrayAdapter<ChargerListAdapter.ProfileItemModel>(context, 2131558520, items) {

    /**
     * This is the same layout resource passed to the ArrayAdapter constructor, and getView
     * inflates this copy of it.
     */
    val layoutResId: Int = 2131558520

    override fun getView(
        position: Int,
        listItemView: View?,
        parent: ViewGroup
    ): View {
        val view = listItemView ?: inflater.inflate(layoutResId, parent, false)

        // A recycled row keeps its tag, so the findViewById lookups run only once per inflated row
        // and not on every rebind.
        if (view.tag == null) {
            val text1View = view.findViewById<TextView>(android.R.id.text1)
            val icon1View = view.findViewById<ImageView>(android.R.id.icon1)
            val icon2View = view.findViewById<ImageView>(android.R.id.icon2)
            view.tag = ViewHolder(
                text1View,
                icon1View,
                icon2View
            )
        }

        val item = getItem(position)
        // A null item leaves the row unbound and returns it as it stands, which can still show a
        // previous item's content.
        item ?: return view
        val holder = view.tag as ViewHolder? ?: return view

        (holder.text1View.parent as View).id = item.qaId
        holder.text1View.text = item.text1

        // A null icon id sets the icon to GONE, which also frees its space. This clears an icon
        // left on a recycled row by an earlier item.
        val leftIconId = item.leftIconId
        if (leftIconId != null) {
            holder.icon1View.setImageResource(leftIconId)
            holder.icon1View.visibility = View.VISIBLE
        } else {
            holder.icon1View.visibility = View.GONE
        }

        val rightIconId = item.rightIconId
        if (rightIconId != null) {
            holder.icon2View.setImageResource(rightIconId)
            holder.icon2View.visibility = View.VISIBLE
        } else {
            holder.icon2View.visibility = View.GONE
        }

        return view
    }

    data class ProfileItemModel(
        val qaId: Int = -1,
        val text1: String? = null,
        val textColor: Int? = null,
        val leftIconId: Int? = null,
        val rightIconId: Int? = null,
        val callback: () -> Unit = {}
    ) {
        override fun toString(): String =
            "Item(qaId=$qaId, text1=$text1, textColor=$textColor, leftIconId=$leftIconId, rightIconId=$rightIconId, callback=$callback)"
    }

    data class ViewHolder(
        val text1View: TextView,
        val icon1View: ImageView,
        val icon2View: ImageView
    ) {
        override fun toString(): String =
            "ViewHolder(text1=$text1View, icon1=$icon1View, icon2=$icon2View)"
    }
}
