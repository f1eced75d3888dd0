/*
 * Draws the reboot screen, with a back bar, a title, a warning, and two buttons at the bottom: a
 * forced reboot and a regular reboot. RebootScreen reads the view model's loading flow and hands
 * plain values and callbacks to RebootContent, so the content holds no view-model state. While
 * loading is true, a locating dialog covers the screen. Its cancel button calls the same back
 * handler as the arrow.
 */
package app.reboot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.components.ForceRebootButton
import app.panel.status.OneButtonDialog
import components.PrimaryButton as RebootButton
import app.panel.status.BackArrowTopBar as ScenarioBackNav
import app.components.buttonTestTag
import components.screenBackground as fillScreen
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R

@Composable
fun RebootScreen(viewModel: RebootViewModel) {
    // The flow turns true only after a reset response is accepted, and false on a rejection or a
    // failure, so the dialog tracks that outcome.
    val showDialog by viewModel.isLoading.collectAsState()

    // The two click methods return a Job. Passing them as () -> Unit discards that Job through
    // Unit coercion.
    RebootContent(
        showDialog = showDialog,
        onBackClick = viewModel::onBackClick,
        onForceRebootClick = viewModel::onForceRebootClick,
        onRebootClick = viewModel::onRebootClick,
    )
}

@Composable
fun RebootContent(
    showDialog: Boolean,
    onBackClick: () -> Unit,
    onForceRebootClick: () -> Unit,
    onRebootClick: () -> Unit,
) {

    // The Box stacks its children, so the dialog below is drawn over the column rather than after
    // it.
    Box(
        modifier = Modifier,
    ) {
        Column(
            modifier = Modifier.fillScreen(),
        ) {
            // Only the icon and the back callback carry meaning here. The other positional
            // arguments are an empty lambda, empty strings, or null.
            ScenarioBackNav(
                R.drawable.ic_back,
                null,
                onBackClick = onBackClick,
                {},
                "",
                "",
                null,
            )
            Column(
                modifier = Modifier.withHorizontalPadding(),
            ) {
                Text(
                    stringResource(R.string.reboot),
                    style = AppTypography.title,
                )
                Spacer(Modifier.height(AppDimens.titleSpacing))
                Text(
                    stringResource(R.string.force_reboot_warning),
                    style = AppTypography.body,
                    color = AppColors.textSecondary,
                )

                // The weight takes up all the leftover height in the column, which pushes both
                // buttons to the bottom however long the warning text is.
                Spacer(Modifier.weight(1f))

                // The test tag is built from the same localized label, so a tag lookup depends on
                // the current language's string.
                ForceRebootButton(
                    modifier = Modifier.fillMaxWidth(),
                    stringResource(R.string.force_reboot),
                    buttonTestTag(stringResource(R.string.force_reboot)),
                    onClick = onForceRebootClick,
                    true,
                    AppColors.buttonAccent,
                )

                Spacer(Modifier.height(AppDimens.buttonSpacing))

                RebootButton(
                    modifier = Modifier.fillMaxWidth(),
                    stringResource(R.string.reboot),
                    buttonTestTag(stringResource(R.string.reboot)),
                    onClick = onRebootClick,
                )
                Spacer(Modifier.height(AppDimens.buttonSpacing))
            }
        }

        // Dismissing goes through onBackClick, which raises the cancel event but does not clear
        // the loading flag itself.
        if (showDialog) {
            OneButtonDialog(
                title = stringResource(R.string.nfc_process_alert_device_locating_title),
                text = stringResource(R.string.nfc_process_alert_device_locating_description),
                buttonText = stringResource(R.string.support_toolbar_cancel),
                onClick = onBackClick,
            )
        }
    }
}
