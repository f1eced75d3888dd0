/*
 * Builds the item-content lambda for a lazy list of chargers. For index i it shows the name and
 * loading status of items[i] in a StatusLabel, with a medium spacer above and below it.
 */
package app.dpo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.panel.model.INetworkCharger
import app.ui.theme.Dimens

fun ChargerListItemContent(items: List<INetworkCharger>): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        StatusLabel(
            status = item.chargerName,
            loadingStatus = item.loadingStatus.value
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
}
