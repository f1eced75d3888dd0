/*
 * Shows the charger advertisements found by a device scan. DeviceScannerScreen collects the view
 * model's scanResults and messageState flows as state and hands plain values to
 * DeviceScannerContent, which recomposes whenever either flow emits. The content draws a back
 * control wired to onBackClick, a title, the message text as a highlighted subtitle, and a
 * scrolling list with one row per advertisement showing charger id, RSSI and availability.
 */
package app.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.panel.status.IconMessageDialog
import app.panel.status.LazyColumnWithGradient
import app.panel.status.TitleWithDescription
import components.screenModifier
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import androidx.compose.material3.Text as AppText
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R
import xeal.ble.XealAdvertisement

@Composable
fun DeviceScannerScreen(deviceScannerViewModel: DeviceScannerViewModel) {
    // collectAsState subscribes while this composable is in the composition, so each new list
    // emitted by the view model redraws the rows.
    val results by deviceScannerViewModel.scanResults.collectAsState()
    val state by deviceScannerViewModel.messageState.collectAsState()
    // The back action is passed as a lambda, so DeviceScannerContent depends only on values and a
    // callback, not on the view model.
    DeviceScannerContent(results, state, onBackClick = { deviceScannerViewModel.onBackClick() })
}

@Composable
fun DeviceScannerContent(
    list: List<XealAdvertisement>,
    selected: String,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = screenModifier(),
    ) {
        IconMessageDialog(
            iconRes = R.drawable.back_arrow_asset,
            null,
            onIconClick = onBackClick,
            {},
            contentDescription = "backArrow",
            "",
            null,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            TitleWithDescription(
                title = "Device Scanner",
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.horizontalPadding),
                subtitle = "DeviceScannerTitle",
            )
            // Despite its name, selected carries the view model's messageState text.
            AppText(selected, style = AppTypography.subtitle, color = AppColors.highlight)

            LazyColumnWithGradient(
                lazyColumnModifier = Modifier.fillMaxWidth().withHorizontalPadding(),
            ) {
                // Rows are keyed by address so each item keeps its identity as the list changes;
                // Compose requires unique keys, so two advertisements with the same address in one
                // list are not allowed.
                items(list, key = { it.macAddress }) { scanResult ->
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A null chargerId is shown as "Unknown".
                            AppText(
                                scanResult.chargerId ?: "Unknown",
                                modifier = Modifier.wrapContentWidth(),
                                textAlign = TextAlign.Start,
                                maxLines = 1,
                                style = AppTypography.body,
                            )
                            // SpaceEvenly puts equal gaps around the three wrap-content texts, so
                            // the columns shift with text width.
                            AppText(
                                scanResult.rssi.toString(),
                                modifier = Modifier.wrapContentWidth(),
                                color = AppColors.secondary,
                                textAlign = TextAlign.End,
                                maxLines = 2,
                                style = AppTypography.body,
                            )
                            AppText(
                                scanResult.chargerAvailability.toString(),
                                modifier = Modifier.wrapContentWidth(),
                                color = AppColors.secondary,
                                textAlign = TextAlign.End,
                                maxLines = 2,
                                style = AppTypography.body,
                            )
                        }
                        // Adds vertical space below every row, including the last.
                        Spacer(Modifier.height(AppDimens.itemSpacing))
                    }
                }
            }
        }
    }
}
