/*
 * Shows a charger's firmware details and lets the user start a firmware update.
 * FwUpdateAvailabilityScreen reads four flows from the view model and passes their current values,
 * together with the view model's click handlers, to FwUpdateAvailabilityContent.
 * FwUpdateAvailabilityContent lays out a back bar, the charger's name, serial number and current
 * version, an optional new-version message and two buttons. While loading, it draws a progress
 * overlay on top of everything. The content takes only plain values and lambdas and never touches
 * the view model itself.
 */
package app.fwupdate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elmetec.android.xealnfc.R
import androidx.compose.foundation.layout.padding
import app.panel.status.BackArrowTopBar
import app.panel.status.CountBadgeButton
import app.panel.status.ShowSeparator
import app.panel.status.TaggedButton
import app.panel.status.TitleWithDescription
import app.panel.status.defaultClickable
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Any new value on one of the four flows recomposes this function, and the fresh values are passed
 * straight down to the content.
 */
@Composable
fun FwUpdateAvailabilityScreen(
    viewModel: FwUpdateAvailableViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so values
    // emitted while the screen is stopped are seen only when it starts again.
    val updateInfo by viewModel.updateInfo.collectAsStateWithLifecycle()
    val latestVersion by viewModel.latestVersion.collectAsStateWithLifecycle()
    val isNewerVersion by viewModel.isNewerVersion.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    // A null latestVersion becomes an empty string here. It is displayed only when isNewerVersion
    // is true, and while that flag is false the update button stays disabled.
    FwUpdateAvailabilityContent(
        chargerName = updateInfo.chargerName,
        serialNumber = updateInfo.deviceId,
        currentFwVersion = updateInfo.firmwareVersion,
        newFwVersion = latestVersion ?: "",
        isNewerFwVersionAvailable = isNewerVersion,
        showLoading = isLoading,
        onBackClick = viewModel::onBackClick,
        onUpdateFwButtonClick = viewModel::onLaunchUpdateFwClick,
        onCheckForFwUpdateClick = viewModel::onCheckForFwUpdateClick
    )
}

/**
 * Renders purely from its arguments, and every user action goes out through the three callbacks.
 */
@Composable
fun FwUpdateAvailabilityContent(
    chargerName: String,
    serialNumber: String,
    currentFwVersion: String,
    newFwVersion: String,
    isNewerFwVersionAvailable: Boolean,
    showLoading: Boolean,
    onBackClick: () -> Unit,
    onUpdateFwButtonClick: () -> Unit,
    onCheckForFwUpdateClick: () -> Unit
) {
    // The Box stacks its children, so the AnimatedVisibility declared after the Column is drawn
    // above it.
    Box(modifier = Modifier.defaultClickable()) {
        // SpaceEvenly splits the free height evenly around the top bar and the details column.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // Only the back icon and onBackClick are supplied meaningfully. The remaining
            // positional arguments are null, a no-op lambda or empty strings.
            BackArrowTopBar(
                R.drawable.ic_back,
                null,
                onBackClick,
                {},
                "",
                "",
                null
            )

            // Details column, padded horizontally. Each value is followed by its label, and
            // separators mark off the groups.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .withHorizontalPadding()
            ) {
                // Charger Name
                TitleWithDescription(
                    modifier = Modifier.fillMaxWidth(),
                    title = chargerName,
                    subtitle = "ChargerName"
                )
                ShowSeparator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimens.medium)
                )

                // Serial Number
                Text(
                    text = serialNumber,
                    style = AppTypography.Typography2Regular
                )
                Text(
                    text = stringResource(R.string.lbl_charger_serial_number),
                    style = AppTypography.Typography4Light
                )
                ShowSeparator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimens.medium)
                )

                // Firmware Versions
                Text(
                    text = currentFwVersion,
                    style = AppTypography.Typography2Regular
                )
                Text(
                    text = stringResource(R.string.lbl_current_firmware_version),
                    style = AppTypography.Typography2Regular
                )

                // Weight 1f gives this spacer the column's leftover height, which pushes the
                // new-version message and both buttons to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                // Latest Firmware Version
                if (isNewerFwVersionAvailable) {
                    // The resource string is used as a format pattern with newFwVersion as its
                    // only argument. String.format applies the default locale.
                    Text(
                        text = String.format(stringResource(R.string.lbl_new_firmware_version), newFwVersion),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = AppDimens.medium),
                        textAlign = TextAlign.Center,
                        style = AppTypography.Typography2Regular
                    )
                }
                // Enabled only while a newer version is reported, so onUpdateFwButtonClick cannot
                // fire otherwise.
                CountBadgeButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.lbl_update_firmware),
                    testTagValue = "UpdateFirmwareButton",
                    onClick = onUpdateFwButtonClick,
                    enabled = isNewerFwVersionAvailable
                )
                Spacer(modifier = Modifier.height(AppDimens.Width3))
                // The overridden scheme applies only inside this block, and the rest of the screen
                // keeps the surrounding theme.
                MaterialTheme(AppColors.lightButtonScheme) { // its navy label on white, not on Material's purple
                    // Shows the cancel label, but the click is wired to onCheckForFwUpdateClick,
                    // and its test tag is CheckForFirmwareUpdateButton.
                    TaggedButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.lbl_cancel),
                        testTagValue = "CheckForFirmwareUpdateButton",
                        onClick = onCheckForFwUpdateClick,
                        color = AppColors.SecondaryButtonText
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.Width4))
            }
        }

        // While showLoading is true, the ProgressDialog covers the whole column. It appears and
        // disappears with AnimatedVisibility's default enter and exit transitions.
        AnimatedVisibility(
            visible = showLoading,
            content = animatedVisibilityContent
        )
    }
}
