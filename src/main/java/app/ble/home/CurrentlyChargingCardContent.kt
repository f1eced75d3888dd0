/*
 * Lays out the live data of a running charging session inside a card column: two rows of paired
 * status cells, a divider, then labelled info rows and the location name. Each value is read from
 * the optional uiState and resolved at composition. A null state therefore still draws the whole
 * layout with null values. The renvoTra row is the exception, since it needs a state.
 */
package app.ble.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppFonts
import com.elmetec.android.xealnfc.R
import ui.base.UiText

@Composable
internal fun ColumnScope.CurrentlyChargingCardContent(uiState: CurrentlyChargingUiState?) {
    Column(
        modifier = Modifier.padding(
            horizontal = AppDimens.spacingLarge,
            vertical = AppDimens.spacingLarge
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // Both cells have weight 0.5f, so they split evenly whatever width is left after the 8dp
        // spacer.
        Row {
            val stringResource = stringResource(R.string.charging_live_data_rate)
            // When uiState is null, the safe calls make the value null, but the cell is still
            // composed.
            val invoke = uiState?.rate?.resolve()
            StatusCard(Modifier.weight(0.5f), stringResource, invoke)
            Spacer(
                Modifier.width(8.dp)
            )
            val stringResource2 = stringResource(R.string.charging_live_total)
            val invoke2 = uiState?.currentCost?.resolve()
            StatusCard(Modifier.weight(0.5f), stringResource2, invoke2, false)
        }
        Row(
            modifier = Modifier.padding(top = AppDimens.spacingLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both the label and the value of this cell come from fixed strings rather than from
            // uiState.
            StatusCard(Modifier.weight(0.5f), stringResource(2132018008), stringResource(2132018009))
            Spacer(
                Modifier.width(8.dp)
            )
            val invoke3 = uiState?.currentConsumedKwh?.resolve()
            StatusCard(Modifier.weight(0.5f), stringResource(2132017576), invoke3, false)
        }
        // Divider line
        Box(
            Modifier
                .padding(top = AppDimens.spacingLarge)
                .height(1.dp)
                .fillMaxWidth()
                .background(AppColors.divider)
        )
        Spacer(Modifier.padding(vertical = AppDimens.spacingSmall))
        // The test tag string is passed through so this row can be found by name.
        InfoRow(stringResource(2132017871), uiState?.chargerName?.resolve(), "bleChargeChargerNameText")
        GradientText(
            Modifier.semantics(mergeDescendants = false) { heading() },
            uiState?.locationName?.resolve(),
            AppColors.textSecondary,
            AppFonts.highlightSmall,
            19.sp,
            false
        )
        // renvoTraTitle and its description are non-null fields, so they can only be read once a
        // state exists, and the spacer and row are skipped without one.
        if (uiState != null) {
            val renvoTraDescription = uiState.renvoTraDescription
            Spacer(Modifier.padding(vertical = AppDimens.spacingSmall))
            InfoRow(uiState.renvoTraTitle.resolve(), renvoTraDescription.resolve(), "bleChargeRenvoTraTitleText")
        }
        Spacer(Modifier.padding(vertical = AppDimens.spacingSmall))
        // The fee row is hidden only when the state holds an EmptyText. A null uiState passes this
        // check, so the row appears with a null value.
        if (uiState?.sessionFee !is UiText.EmptyText) {
            InfoRow(stringResource(2132018294), uiState?.sessionFee?.resolve(), "bleChargeSessionFeeText")
        }
    }
}
