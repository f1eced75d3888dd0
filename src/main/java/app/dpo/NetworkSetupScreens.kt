/*
 * Draws the network setup screen: a back-arrow top bar, the location heading, a line of group and
 * charger counts, a scrollable list of breaker groups each with a remove button, and a
 * delete-network button. All screen data comes in as parameters and every user action leaves
 * through a callback, so these composables keep no state of their own. Each list row comes from
 * BreakerGroupItem, which calls RemovableBreakerGroupRow for the group at that index.
 */
package app.dpo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.panel.model.BreakerGroup
import app.panel.status.BackArrowTopBar
import app.panel.status.ColoredButton
import app.panel.status.LazyColumnWithGradient
import app.panel.status.TaggedButton
import components.screenPadding
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * The remove button reports the group's breakerId, not the group object or its list position, so
 * the caller finds the group to remove by that id.
 */
@Composable
fun RemovableBreakerGroupRow(breakerGroup: BreakerGroup, onRemoveClick: (String) -> Unit) {
    BreakerGroupPanel(Modifier.fillMaxWidth(), breakerGroup) {
        // The light button scheme wraps only the button, leaving the panel's own colours
        // unchanged.
        MaterialTheme(AppColors.lightButtonScheme) {
        ColoredButton(
            Modifier.wrapContentWidth(),
            stringResource(2132018330),
            "RemoveButton",
            { onRemoveClick(breakerGroup.breakerId) },
            lightColor = AppColors.danger,
        )
        }
    }
}

@Composable
fun NetworkSetupContent(
    networkName: String?,
    networkId: String?,
    locationName: String?,
    groupCount: Int?,
    chargerCount: Int?,
    breakerGroups: List<BreakerGroup>,
    onDeleteNetworkClick: (String?) -> Unit,
    onRemoveClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(modifier = Modifier.screenPadding()) {
        BackArrowTopBar(2131231062, null, onBackClick, {}, "networkSetupBackArrow", "", networkName)
        // A null location name is shown as Unknown inside the formatted resource string.
        Text(
            text = stringResource(2132018132, locationName ?: "Unknown"),
            modifier = Modifier.withHorizontalPadding(),
            style = AppTypography.h1,
        )
        // Each null count is replaced on its own, so groupCount 3 with chargerCount null shows 3
        // Group(s), Unknown Charger(s).
        Text(
            text = "${groupCount ?: "Unknown"} Group(s), ${chargerCount ?: "Unknown"} Charger(s)",
            modifier = Modifier.withHorizontalPadding(),
            style = AppTypography.caption,
        )
        LazyColumnWithGradient(Modifier.withHorizontalPadding()) {
            // One item per breaker group; NullContentType gives every item the content type null,
            // so all rows count as one type when the list reuses them.
            items(
                count = breakerGroups.size,
                contentType = IndexedNullFunction(NullContentType, breakerGroups),
                itemContent = BreakerGroupItem(breakerGroups, onRemoveClick),
            )
        }
        Spacer(Modifier.height(AppDimens.spacing))
        MaterialTheme(AppColors.lightButtonScheme) {
        // networkId is passed on unchanged, so the delete callback can receive null.
        TaggedButton(
            Modifier.fillMaxWidth().withHorizontalPadding(),
            stringResource(2132017507),
            "DeleteNetworkButton",
            { onDeleteNetworkClick(networkId) },
            color = AppColors.danger,
        )
        }
        Spacer(Modifier.height(AppDimens.spacing))
    }
}
