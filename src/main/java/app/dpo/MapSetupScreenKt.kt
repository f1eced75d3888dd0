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
import app.util.getStringResource
import app.widgets.Spacer

/**
 * Map setup screen with info rows and a continue button.
 */
@Composable
fun MapSetupScreen(
    locationName: String,
    progressState: List<InstallState>,
    onContinueClick: () -> Unit,
    onBackClick: (() -> Unit)?
) {
    // The top padding is left out so the top bar sits at the edge.
    Column(
        modifier = Modifier
            .padding(start = AppDimens.screenPadding, end = AppDimens.screenPadding, bottom = AppDimens.screenPadding)
    ) {
        BackArrowTopBar(
            iconRes = R.drawable.ic_back_arrow,
            actionIcon = null,
            onBackClick = onBackClick,
            onActionClick = {},
            testTag = "mapSetupBackArrow",
            actionText = "",
            title = locationName
        )

        ProgressSteps(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.screenPadding),
            progress = progressState
        )

        Spacer(modifier = Modifier.height(36.dp))
        LabeledText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppDimens.itemSpacing),
            label = getStringResource(R.string.ConfirmMapLocationTitle),
        )

        // Only the info rows scroll; the weight makes them take the space left over, so the
        // continue button stays at the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // The index in the test tag follows this list order, so reordering the rows changes
            // which tag each row has.
            listOf(
                getStringResource(R.string.MapSetupLocationPermission),
                getStringResource(R.string.MapSetupStoragePermission),
                getStringResource(R.string.MapSetupStartInstallationButton)
            ).forEachIndexed { index, bulletPoint ->
                LabelText(
                    modifier = Modifier.fillMaxWidth(),
                    text = bulletPoint,
                    testTag = "mapSetupInfoRow$index",
                )
                // The spacer also follows the last row, adding a gap before the button.
                Spacer(modifier = Modifier.height(AppDimens.screenPadding))
            }
        }

        LabeledButton(
            modifier = Modifier
                .paddedSection(),
            buttonText = getStringResource(R.string.ContinueButtonNoDots),
            testTag = "MapCoverContinueButton",
            onClick = onContinueClick,
            isEnabled = true
        )
    }
}
