package ui.commissioning

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.provider2.ChargerListAdapter
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import kotlinx.coroutines.launch

/**
 * The rows of the manage-chargers list, each with the action the app attaches to this screen:
 * open the commissioning guide (PDF), pick a location for commissioning or for the power-grid
 * (DPO) setup (the guide type goes to the location screen under KEY_NAVIGATION_DIRECTION), the
 * advanced tools, and the admin's charger tools, each row opening its screen.
 */
fun ManageChargerFragment.chargerRows(): List<ChargerListAdapter.ProfileItemModel> = listOf(
    ChargerListAdapter.ProfileItemModel(
        R.id.manage_charger_guide, getString(R.string.manage_charger_guide), leftIconId = R.drawable.ic_update,
        callback = { lifecycleScope.launch { CommissioningGuideClickAction(this@chargerRows).onClick() } }
    ),
    ChargerListAdapter.ProfileItemModel(
        R.id.manage_charger_commissioning, getString(R.string.manage_charger_commissioning), leftIconId = R.drawable.ic_update,
        callback = {
            findNavController().navigate(R.id.action_global_location_selection,
                bundleOf("KEY_NAVIGATION_DIRECTION" to GuideType.COMMISSIONING.name), null)
        }
    ),
    ChargerListAdapter.ProfileItemModel(
        R.id.manage_charger_dpo, getString(R.string.manage_charger_dpo), leftIconId = R.drawable.ic_update,
        callback = {
            findNavController().navigate(R.id.action_global_location_selection,
                bundleOf("KEY_NAVIGATION_DIRECTION" to GuideType.DPO.name), null)
        }
    ),
    ChargerListAdapter.ProfileItemModel(
        R.id.manage_charger_advanced, getString(R.string.manage_charger_advanced), leftIconId = R.drawable.ic_update,
        callback = { findNavController().navigate(R.id.action_manage_charger_to_advanced_manage_charger) }
    ),
    toolRow(R.id.rebootFragment, R.string.manage_charger_reboot),
    toolRow(R.id.setTimeFragment, R.string.manage_charger_set_time),
    toolRow(R.id.NorviRiaFragment, R.string.manage_charger_quick_report),
    toolRow(R.id.deviceScannerFragment, R.string.manage_charger_device_scanner),
    toolRow(R.id.downloadLogsFragment, R.string.manage_charger_download_logs),
    toolRow(R.id.downloadLedgerFragment, R.string.manage_charger_download_ledger),
    toolRow(R.id.lanvoVoDest, R.string.manage_charger_connect_module),
    toolRow(R.id.disconnectNfcModuleFragment, R.string.manage_charger_disconnect_module),
)

/** A row that opens the admin screen [destination]; the destination id is also the row's id. */
private fun ManageChargerFragment.toolRow(destination: Int, title: Int) = ChargerListAdapter.ProfileItemModel(
    destination, getString(title), leftIconId = R.drawable.ic_update,
    callback = { findNavController().navigate(destination) }
)
