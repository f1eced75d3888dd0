/*
 * Renders the admin setting that turns NFC connection version one on or off, plus any alert the
 * view model raises about it. ConnectionVersionScreen collects the view model's two StateFlows and
 * hands their values to ConnectionVersionContent, along with method references for every action.
 * ConnectionVersionContent keeps no state and only draws. Taps never change the shown value here;
 * they go back to the view model, and its new useVersionOne or alert value flows in again and
 * causes recomposition.
 */
package ui.admin.connectionversion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.panel.status.IconMessageDialog
import app.panel.status.OneButtonDialog
import app.panel.status.TitleWithDescription
import app.panel.status.defaultBackground
import app.panel.status.withHorizontalPadding
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Wires [ConnectionVersionViewModel] state to [ConnectionVersionContent].
 */
@Composable
fun ConnectionVersionScreen(viewModel: ConnectionVersionViewModel) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new value recomposes the screen; until the view model's init read finishes this is false.
    val useVersionOne by viewModel.useVersionOneState.collectAsStateWithLifecycle()
    val alert by viewModel.alertState.collectAsStateWithLifecycle()
    // Passing plain values and lambdas keeps ConnectionVersionContent free of the view model, so
    // it can be rendered with any fixed inputs.
    ConnectionVersionContent(
        useVersionOne = useVersionOne,
        alert = alert,
        onToggleVersion = viewModel::onUseVersionOneToggled,
        onBackClick = viewModel::onBackClick,
        onEnableNfcClick = viewModel::onEnableNfcClick,
        onDismissAlert = viewModel::onDismissAlert,
    )
}

/**
 * Connection version screen layout.
 */
@Composable
fun ConnectionVersionContent(
    useVersionOne: Boolean,
    alert: AlertState,
    onToggleVersion: () -> Unit,
    onBackClick: () -> Unit,
    onEnableNfcClick: () -> Unit,
    onDismissAlert: () -> Unit,
) {
    // The Box holds the Column and the alert branch below as siblings, so whatever the alert
    // branch emits is placed over the page rather than after it in the column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = defaultBackground(),
        ) {
            // Used as the top bar: only the left back icon acts; the right icon is null and its
            // click handler does nothing.
            IconMessageDialog(
                iconRes = R.drawable.ic_arrow_back,
                iconResRight = null,
                contentDescription = "",
                onIconClick = onBackClick,
                onIconRightClick = {},
            )

            TitleWithDescription(
                modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                title = stringResource(R.string.connection_version_title),
                subtitle = "ConnectionVersionTitle",
            )

            // Equal AppDimens.M gaps separate the title, description, card and notice.
            Spacer(modifier = Modifier.height(AppDimens.M))

            Text(
                modifier = Modifier.withHorizontalPadding(),
                text = stringResource(R.string.connection_version_description),
                color = AppColors.DescriptionText,
                style = AppTypography.Body,
            )

            Spacer(modifier = Modifier.height(AppDimens.M))

            // Modifier order matters here. The horizontal padding first insets the card from the
            // screen edges. The background then paints the rounded card over the remaining width.
            // The last padding insets the label and icon inside that card.
            Row(
                modifier = Modifier
                    .withHorizontalPadding()
                    .fillMaxWidth()
                    .background(
                        color = AppColors.CardBackground,
                        shape = RoundedCornerShape(AppDimens.CornerRadius),
                    )
                    .padding(AppDimens.M),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.connection_version_info_title),
                    style = AppTypography.Body,
                )

                // Only the icon is clickable, and both branches send the same callback, so the
                // screen never flips the value itself; it just mirrors useVersionOne. When turning
                // it on is refused by the view model, this stays on the disabled image and an
                // alert appears instead. The selected semantics expose the state to accessibility
                // services.
                if (useVersionOne) {
                    Image(
                        painter = painterResource(R.drawable.ic_radio_enable),
                        contentDescription = stringResource(R.string.connection_version_alert_enabled),
                        modifier = Modifier
                            .semantics { selected = true }
                            .clickable(onClick = onToggleVersion),
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_radio_disable),
                        contentDescription = stringResource(R.string.connection_version_alert_disabled),
                        modifier = Modifier
                            .semantics { selected = false }
                            .clickable(onClick = onToggleVersion),
                    )
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.M))

            Text(
                modifier = Modifier.withHorizontalPadding(),
                text = stringResource(R.string.connection_version_notice),
                color = AppColors.DescriptionText,
                style = AppTypography.Body,
            )
        }

        // Surface the NFC alert states from the VM through the existing dialog composables.
        when (alert) {
            // No alert: nothing is drawn over the page.
            AlertState.None -> Unit
            // Shown when version one was requested while NFC is switched off. The button runs
            // onEnableNfcClick, which in the view model fires the NFC settings event and clears
            // this alert.
            AlertState.WarningNFCEnablingRequired -> OneButtonDialog(
                title = stringResource(R.string.not_nfc_dialog_title),
                text = stringResource(R.string.not_nfc_dialog_message),
                buttonText = stringResource(R.string.xeal_nfc),
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    usePlatformDefaultWidth = false,
                ),
                icon = null,
                onClick = onEnableNfcClick,
                content = onDismissAlert,
            )

            // Shown when the device has no NFC adapter. Every callback clears the alert, and the
            // toggle stays off because the request was dropped before anything was stored.
            AlertState.ErrorUnsupportedDevice -> OneButtonDialog(
                title = stringResource(R.string.beacon_device_not_supported),
                text = stringResource(R.string.app_does_not_support_the_device),
                buttonText = stringResource(R.string.Ok),
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    usePlatformDefaultWidth = false,
                ),
                icon = R.drawable.ic_cancelled,
                onClick = onDismissAlert,
                content = onDismissAlert,
            )
        }
    }
}
