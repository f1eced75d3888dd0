/*
 * Shows ChargerItem entries as one-line text rows. A fresh list_item_string view is inflated only
 * when no recycled view is passed in, and its TextView is cached in a ViewHolder stored as the
 * view's tag. Each row shows the item's toString text, with a black background for kind 1 and
 * white for any other kind.
 */
package adapter.charger

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elmetec.android.xealnfc.R

class ChargerArrayAdapter(context: Context, private val inflater: LayoutInflater)
    : ArrayAdapter<ChargerItem>(context, R.layout.list_item_string) {
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = if (convertView == null) {
            inflater.inflate(R.layout.list_item_string, parent, false)
        } else {
            convertView
        }
        // Recycled views already carry a holder, so findViewById runs only once for each inflated
        // row.
        if (v.tag == null) {
            v.tag = ViewHolder(
                v.findViewById<TextView>(R.id.list_item_string_text)
            )
        }
        val item = getItem(position)
        if (item != null && v?.tag != null) {
            (v.tag as ViewHolder).textView.text = item.toString()
            // Both branches set a colour, so a reused row never keeps the previous item's
            // background.
            if (item.kind == 1) {
                v.context.getColor(R.color.black).run {
                    v.setBackgroundColor(this)
                }
            } else {
                v.context.getColor(R.color.white).run {
                    v.setBackgroundColor(this)
                }
            }
        }
        return v
    }

    private class ViewHolder(val textView: TextView)
}
