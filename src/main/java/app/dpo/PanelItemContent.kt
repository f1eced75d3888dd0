/*
 * Adds one lazy-list item per charger, and shows the charger's name and current loading status
 * between progress spacers.
 */
package app.dpo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.panel.model.INetworkCharger
import app.panel.status.ProgressSpacer

// Lists every charger except the selected one, with its loading status
internal fun LazyListScope.panelItemContent(
    chargers: List<INetworkCharger>,
    selectedItem: INetworkCharger?,
) {
    items(chargers) { charger ->
        if (charger.deviceId != selectedItem?.deviceId) {
            ProgressSpacer()
            StatusLabel(charger.chargerName, charger.loadingStatus.value)
            ProgressSpacer()
        }
    }
}
