/*
 * Lays out the firmware update page as one vertical column, with an icon header, a title with
 * subtitle and a divider at the top, and a connect button held at the bottom. Back and connect
 * taps go straight to the caller's callbacks, and the screen keeps no state of its own.
 */
package app.elbetix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppDimens
import app.panel.status.IconMessageDialog
import app.panel.status.ShowDivider
import app.panel.status.TitleWithDescription
import app.panel.status.CountBadgeButton
import app.panel.status.defaultBackground
import app.panel.status.withHorizontalPadding
import com.elmetec.android.xealnfc.R

@Composable
fun FirmwareUpdateScreen(onBackClick: () -> Unit, onConnectClick : ()->Unit) {

    Column(modifier = defaultBackground()) {

        // onBackClick is handed to the header dialog; the empty lambda is remembered so its
        // identity stays the same across recompositions.
        IconMessageDialog(
            R.drawable.download_icon,
            null,
            onBackClick,
            remember { {} },
            "",
            "",
            null
        )

        TitleWithDescription(
            modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
            title = "Firmware Update",
            subtitle = "UpdatedFirmwareTextTag"
        )

        ShowDivider(modifier = Modifier.fillMaxWidth().withHorizontalPadding())

        // weight(1f) takes all leftover height in the Column, which pushes the connect button down
        // to sit just above the bottom spacing.
        Spacer(modifier = Modifier.weight(1f))

        // testTagValue gives UI tests a fixed handle for finding this button.
        CountBadgeButton(
            modifier =  Modifier.fillMaxWidth().withHorizontalPadding(),
            text = stringResource(2132017428),
            onClick = onConnectClick, testTagValue = "ConnectToACharger"
        )

        Spacer(modifier = Modifier.height(AppDimens.bottomSpacing))
    }

}
