/*
 * Composes the install progress screen from InstallConfigViewModel. It shows a title that switches
 * to its in-progress text while data is installing, a subtitle, an installed/total charger counter
 * and a scrolling charger list. The UI state and the device list are both collected as Compose
 * state, so a new emission from either flow recomposes the screen. ChargerListItemContent draws
 * each charger row.
 */
package app.dpo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elmetec.android.xealnfc.R
import app.panel.status.LabeledText
import app.panel.status.LazyColumnWithGradient
import app.panel.status.TitleWithDescription
import app.ui.theme.AppTypography
import app.ui.theme.Dimens

@Composable
fun InstallingDataScreen(installConfigViewModel: InstallConfigViewModel) {
    // The layout reads this through .value to get the install step and the two charger counts.
    val state = installConfigViewModel.uiState.collectAsState()

    val devicesState = installConfigViewModel.devicesState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.horizontalPadding)
    ) {
        // Only the InstallingData step uses the in-progress title; every other step shows the
        // plain title.
        val title = if (state.value.state == InstallState.InstallingData) {
            stringResource(id = R.string.installing_data_title_in_progress)
        } else {
            stringResource(id = R.string.installing_data_title)
        }
        TitleWithDescription(
            modifier = Modifier.fillMaxWidth(),
            title = title,
            subtitle = "InstallingDataTitle"
        )
        LabeledText(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.installing_data_subtitle),
            subtitle = "InstallingDataSubTitle"
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.installing_data_label),
                    modifier = Modifier.wrapContentWidth(),
                    style = AppTypography.titleLarge
                )
                // Shown as installed/total: with 3 of 8 chargers installed, this renders "3/8".
                Text(
                    text = "${state.value.installedChargerCount}/${state.value.totalChargerCountForNetwork}",
                    modifier = Modifier.wrapContentWidth(),
                    style = AppTypography.titleLarge
                )
            }
            // Together with the next spacer, this leaves two medium gaps between the counter row
            // and the list.
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            Spacer(modifier = Modifier.fillMaxWidth().height(Dimens.spacingMedium))
            LazyColumnWithGradient(
                lazyColumnModifier = Modifier
                    .fillMaxWidth(),

                ) {
                // This is the current device list. Its size sets the item count, and the same list
                // is passed to the content lambda, so every index stays in range.
                val chargers = devicesState.value
                items(
                    count = chargers.size,
                    itemContent = ChargerListItemContent(chargers)
                )
            }
        }
    }
}
