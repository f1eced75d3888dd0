/*
 * Renders the charger details screen from the ViewModel's state. ShowChargerInfo collects uiState
 * and passes its name, total energy and firmware version to ShowInfoRows, which lays them out in
 * one column. Each value is optional: its label and text appear only when it is non-null, while
 * the spacing and the divider between sections are always drawn.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.elmetec.android.xealnfc.R
import app.panel.status.IconMessageDialog
import components.screenContainer
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun ShowChargerInfo(chargerInfoViewModel: ChargerInfoViewModel) {
    // collectAsState recomposes the screen on each new state; the error field is not read here but
    // by CollectErrorsJob.
    val uiState by chargerInfoViewModel.uiState.collectAsState()
    Column(modifier = Modifier.screenContainer()) {
        // The first callback posts Unit to the ViewModel's navigationEvents.
        IconMessageDialog(R.drawable.ic_alert_2_no, null,
            { chargerInfoViewModel.navigationEvents.value = Unit }, { },
           "", "", null)
        ShowInfoRows(uiState.name, uiState.firmwareVersion, uiState.totalEnergyDelivered)
    }
}

@Composable
fun ShowInfoRows(boxName: String?, firmwareVersion: String?, totalEnergy: String?) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(AppDimens.contentPadding)) {
        // The title row is skipped when the charger name is null, but the 40 dp gap below it is
        // still added.
        if (boxName != null) {
            Text(modifier = Modifier.semantics { }, text = boxName, style = AppTypography.titleLarge)
        }
        Spacer(modifier = Modifier.height(40.dp))
        // Label and value are shown together or not at all, so a null total leaves only the
        // spacing.
        if (totalEnergy != null) {
            Text(modifier = Modifier.semantics { },
                text = stringResource(R.string.total_energy),
                style = AppTypography.labelMedium)
            Text(
                modifier = Modifier.semantics { },
                text = totalEnergy,
                style = AppTypography.bodyLarge,
                color = AppColors.onSurface
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.dividerSpacing))
        // A 1 dp full-width Spacer with a background draws the divider line, with dividerSpacing
        // above and below it.
        Spacer(modifier = Modifier
            .height(1.dp)
            .background(AppColors.divider)
            .fillMaxWidth())
        Spacer(modifier = Modifier.height(AppDimens.dividerSpacing))
        if (firmwareVersion != null) {
            Text(modifier = Modifier.semantics { },
                text = stringResource(R.string.firmware_version_),
                style = AppTypography.labelMedium)
            Text(
                modifier = Modifier.semantics { },
                text = firmwareVersion,
                style = AppTypography.bodyLarge,
                color = AppColors.onSurface
            )
        }
    }
}
