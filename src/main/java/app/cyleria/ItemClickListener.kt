/*
 * Item click of the setup screen's charger dropdown: the clicked charger becomes the one to set up.
 */
package app.cyleria

import adapter.charger.ChargerArrayAdapter
import android.view.View
import android.widget.AdapterView
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupFragment

class ItemClickListener(
    private val fragment: NfcModuleSetupFragment,
    private val adapter: ChargerArrayAdapter,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.onChargerSelected(adapter.getItem(position))
    }
}
