/*
 * Directions from the network setup screen: its navigation event leads to the map setup destination.
 */
package com.elmetec.android.xealnfc.ui.dpo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elmetec.android.xealnfc.R

class NetworkSetupFragmentDirections private constructor() {
    companion object {
        fun toMapSetup(): NavDirections = ActionOnlyNavDirections(R.id.action_network_setup_to_map_setup)
    }
}
