/*
 * Directions from the map config screen: its map-config event is the map's next (action 0x7f0a008d), on to network setup.
 */
package com.elmetec.android.xealnfc.ui.dpo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elmetec.android.xealnfc.R

class MapConfigFragmentDirections private constructor() {
    companion object {
        fun toCreatingConfig(): NavDirections = ActionOnlyNavDirections(R.id.action_map_config_next)
    }
}
