package ui.commissioning

import android.view.View
import android.widget.AdapterView
import app.provider2.ChargerListAdapter
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment

/** A tap on a row of the manage-chargers list runs that row's action. */
class ChargerItemClickListener(private val fragment: ManageChargerFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        (parent.getItemAtPosition(position) as ChargerListAdapter.ProfileItemModel).callback()
    }
}
