/*
 * Directions from the map config screen: its map-config event leads on to creating the network config.
 */
package com.elmetec.android.xealnfc.ui.dpo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elmetec.android.xealnfc.R

class MapConfigFragmentDirections private constructor() {
    companion object {
        fun toCreatingConfig(): NavDirections = ActionOnlyNavDirections(R.id.action_map_config_to_creating_config)
    }
}
