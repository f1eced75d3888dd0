/*
 * Shows the map setup step: a top bar with the location name, progress steps, a confirmation
 * heading, a scrollable list of three instruction lines and a continue button. It keeps no state
 * of its own. Everything comes from the parameters, and the continue button only calls
 * onConnectToChargerClick.
 */
package app.dpo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppDimens
import app.panel.status.BackArrowTopBar
import app.panel.status.LabeledButton
import app.panel.status.LabeledText
import app.panel.status.ProgressSteps
import androidx.compose.ui.res.stringResource as getStringResource
import androidx.compose.foundation.layout.Spacer
import app.panel.status.ProgressStep
import com.elmetec.android.xealnfc.R

/**
 * Map setup screen with info rows and a continue button.
 */
@Composable
fun MapSetupScreen(
    locationName: String,
    progressState: List<ProgressStep>,
    onConnectToChargerClick: () -> Unit,
    onBackClick: (() -> Unit)?
) {
    Column(
        modifier = Modifier
            .padding(start = AppDimens.screenPadding, end = AppDimens.screenPadding, bottom = AppDimens.screenPadding)
    ) {
        // A null onBackClick is replaced by a no-op handler, so tapping back then does nothing.
        BackArrowTopBar(
            iconRes = R.drawable.ic_back_arrow,
            actionIcon = null,
            onBackClick = onBackClick ?: {},
            onActionClick = {},
            testTag = "mapSetupBackArrow",
            actionText = "",
            title = locationName
        )

        // This padding adds to the outer column's horizontal padding, so the steps sit two
        // screenPadding widths in from each edge.
        ProgressSteps(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.screenPadding),
            list = progressState
        )

        Spacer(modifier = Modifier.height(36.dp))
        LabeledText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppDimens.itemSpacing),
            title = getStringResource(R.string.ConfirmMapLocationTitle), subtitle = "",
        )

        // weight(1f) gives this list the height left after the fixed rows and the button.
        // verticalScroll lets longer text scroll inside that space, so the button stays below it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            listOf(
                getStringResource(R.string.MapSetupLocationPermission),
                getStringResource(R.string.MapSetupStoragePermission),
                getStringResource(R.string.MapSetupStartInstallationButton)
            ).forEachIndexed { index, bulletPoint ->
                LabelText(
                    modifier = Modifier.fillMaxWidth(),
                    labelValue = bulletPoint,
                )
                // A spacer follows every line, the last one included, so there is also a gap at
                // the end of the scroll area.
                Spacer(modifier = Modifier.height(AppDimens.screenPadding))
            }
        }

        // enabled is always true, so the user can continue without any check on this screen.
        LabeledButton(
            modifier = Modifier
                .paddedSection(),
            text = getStringResource(R.string.ContinueButtonNoDots),
            testTag = "MapCoverContinueButton",
            onClick = onConnectToChargerClick,
            enabled = true
        )
    }
}
