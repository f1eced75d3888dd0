/*
 * Compose UI for a network setup step: a top bar titled with the location, progress steps, a list
 * of networks, a list of selectable breaker groups and a bottom action button. NetworkSetupScreen
 * collects the view model's state flows and either shows a network's details or passes plain lists
 * and callbacks to NetworkSetupContent, which lays out the screen. NetworkRow and BreakerGroupRow
 * draw the list items, and BreakerGroupRow reuses BreakerGroupPanel for its layout. User actions
 * travel upward only through callbacks: a network tap sends its id to goToNetworkSetup, and a
 * breaker group tap sends its breakerId and new tick state to breakerGroupCheckedChange.
 */
package app.dpo

import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import androidx.compose.material3.Text as AppText
import app.ui.theme.AppTypography
import app.panel.model.BreakerGroup
import app.panel.model.capitalizeFirst
import app.panel.model.panelPrefixPattern
import app.panel.model.NetworkInNetworkSetup
import app.panel.status.CountBadgeButton
import app.panel.status.LazyColumnWithGradient
import app.panel.status.BackArrowTopBar
import app.panel.status.ProgressStep
import app.panel.status.ProgressSteps
import app.panel.status.ShowDivider
import app.panel.status.SubtitleText
import app.panel.status.TitleText
import app.panel.status.cardBackground
import app.panel.status.defaultClickable
import app.panel.status.withHorizontalPadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.callbacks2.ScenarioLambda
import app.callbacks3.DispatchFunction0
import kotlinx.coroutines.launch

/**
 * Lays out one breaker group with its name and charger names stacked on the left and a panel label
 * plus caller-supplied trailing content on the right. The caller's modifier is applied before the
 * vertical padding, so a clickable passed in covers the whole row including that padding.
 */
@Composable
fun BreakerGroupPanel(
    modifier: Modifier,
    breakerGroup: BreakerGroup,
    content: @Composable BoxScope.() -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = AppDimens.rowSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives this column all the width the right-hand group leaves, because weighted
        // children are measured after unweighted ones, so long names wrap here instead of pushing
        // the panel label off the row.
        Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AppText(
                text = breakerGroup.getDisplayName(),
                style = AppTypography.body
            )
            Spacer(modifier = Modifier.height(AppDimens.smallSpacing))
            AppText(
                text = breakerGroup.chargerNames,
                color = AppColors.secondaryText,
                style = AppTypography.body
            )
        }
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.height(AppDimens.smallSpacing))
            // The match is tested on a lowercased copy, so it ignores case, while the label keeps
            // the original text; for example a name "A1" that does not match is shown as "Panel
            // A1".
            val panelName = breakerGroup._panelName
            // Plain panel identifiers get a "Panel " prefix, recognised names are formatted
            val panelLabel = if (!panelPrefixPattern.containsMatchIn(panelName.lowercase())) {
                "Panel " + panelName
            } else {
                panelName.capitalizeFirst()
            }
            // maxLines = 1 keeps the panel label itself from wrapping onto a second line.
            AppText(
                text = panelLabel,
                modifier = Modifier.cardBackground(),
                maxLines = 1
            )
            // The Box supplies the BoxScope receiver that the content lambda is declared with.
            Box {
                content()
            }
        }
    }
}
/**
 * One selectable breaker group row, where showDialog holds the tick state and a tap anywhere on
 * the row toggles it.
 */
@Composable
fun BreakerGroupRow(
    breakerGroup: BreakerGroup,
    onCheckedChange: (String, Boolean) -> Unit
) {
    // Checked state is kept in this row's saved state, so it survives the row leaving the lazy
    // list; it is not read from breakerGroup, so a row starts unchecked when it first enters composition.
    var showDialog by rememberSaveable { mutableStateOf(false) }
    BreakerGroupPanel(
        modifier = Modifier.fillMaxWidth().clickable {
            // The flag is flipped before the callback runs, so the reported value is the new
            // state: the first tap reports (breakerId, true), the second (breakerId, false). The
            // parent only hears about taps and never receives an initial value.
            showDialog = !showDialog
            onCheckedChange(breakerGroup.breakerId, showDialog)
        },
        breakerGroup = breakerGroup,
        content = {
            Row(
                modifier = Modifier.wrapContentSize()
            ) {
                Spacer(modifier = Modifier.width(AppDimens.rowSpacing))
                Box(
                    modifier = Modifier.size(AppDimens.largeSpacing)
                        .background(AppColors.checkboxBackground, RoundedCornerShape(AppDimens.cornerRadius))
                        .border(
                            width = 1.dp,
                            color = AppColors.checkboxBorder,
                            shape = RoundedCornerShape(AppDimens.cornerRadius)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The tick image is drawn only while the flag is true; otherwise the bordered
                    // box stays empty.
                    if (showDialog) {
                        Image(
                            painter = painterResource(R.drawable.ic_netwrk_selected_24),
                            contentDescription = "network",
                            modifier = Modifier.wrapContentSize(),
                            alignment = Alignment.Center
                        )
                    }
                }
            }
        }
    )

}
/**
 * One tappable network card with an icon and name on the left and the charger count and arrow on
 * the right; a tap hands only network.id to onClick.
 */
@Composable
fun NetworkRow(network: NetworkInNetworkSetup, onClick: (String) -> Unit) {
    val modifier = Modifier.fillMaxWidth().cardBackground().clickable { onClick(network.id)}
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets the name group take at most the width left after the
        // right-hand group is measured, without stretching, so the count and arrow keep their
        // room.
        Row(
            modifier = Modifier.wrapContentWidth().weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_networks_24px),
                contentDescription = "network",
                modifier = Modifier.rotate(180f),
                alignment = Alignment.Center
            )
            Spacer(modifier = Modifier.width(AppDimens.rowSpacing))
            AppText(
                text = network.networkName,
                style = AppTypography.title
            )
        }
        Spacer(modifier = Modifier.width(AppDimens.smallSpacing))
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // chargerCount is the single format argument for the chargers_count string.
            AppText(
                text = stringResource(R.string.chargers_count, network.chargerCount),
                color = AppColors.hintText,
                style = AppTypography.body
            )
            Spacer(modifier = Modifier.width(AppDimens.rowSpacing))
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_24dp),
                contentDescription = "Right arrow",
                modifier = Modifier.rotate(180f),
                alignment = Alignment.Center
            )
        }
    }
}

/**
 * Stateless layout of the main setup step: all data arrives as parameters and every user action
 * leaves through one of the callbacks, so it holds no view model reference.
 */
@Composable
fun NetworkSetupContent(
    location: String,
    progressState: List<ProgressStep>,
    breakerGroups: List<BreakerGroup>,
    networks: List<NetworkInNetworkSetup>,
    addToNetworkButtonEnabled: Boolean,
    onBackClicked: () -> Unit,
    onAddToNetworkClicked: () -> Unit,
    onBreakerGroupCheckedChange: (String, Boolean) -> Unit,
    onNetworkClicked: (String) -> Unit,
    onUploadDataClicked: () -> Unit
) {
    Box {
        Column(modifier = Modifier.defaultClickable()) {
            BackArrowTopBar(
                R.drawable.ic_arrow_right_24dp,
                null,
                onBackClicked,
                {},
                testTag = "networkSetupBackArrow",
                actionText = "",
                title = location
            )

            ProgressSteps(modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.sectionPadding), list = progressState)
                SubtitleText(
                    modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.smallSpacing).withHorizontalPadding(),
                    subtitle = stringResource(R.string.new_breaker_groups)
                )

            TitleText(
                modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.largeSpacing).withHorizontalPadding()
                    .padding(horizontal = AppDimens.titleHorizontalPadding),
                title = stringResource(R.string.networks)
            )
            // Both lists carry weight(1f, fill = false), so each gets at most half of the height
            // left after the unweighted children and shrinks to its content when shorter; only the
            // networks list is drawn with dividers.
            LazyColumnWithGradient(
                lazyColumnModifier = Modifier.fillMaxWidth(),
                modifier = Modifier.weight(1f, fill = false).withHorizontalPadding(),
                divider = true
            ) {
                // Rows are keyed by the network's id, so a row's remembered state stays with its
                // network when the list reorders.
                items(networks, { it.id }) { networkInNetworkSetup ->
                    NetworkRow(network = networkInNetworkSetup, onClick = onNetworkClicked)
                }
            }

            LazyColumnWithGradient(
                lazyColumnModifier = Modifier.fillMaxWidth(),
                modifier = Modifier.withHorizontalPadding().weight(1f, fill = false)
            ) {
                // Same as the networks list: keyed by the group's breaker id, a BreakerGroupRow's
                // checked state belongs to its group. Inserting or removing a group leaves the
                // other groups' ticks as they were.
                items(breakerGroups, { it.breakerId }) { breakerGroup ->
                    BreakerGroupRow(breakerGroup = breakerGroup, onCheckedChange = onBreakerGroupCheckedChange)
                }
            }
            // The bottom column takes only its content's height: a Column measures its unweighted
            // children first, so the lists share what is left and the divider and button sit below them.
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Bottom
            ) {
                ShowDivider(modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(AppDimens.smallSpacing))

                // An empty breaker group list switches the bottom area to a hint text and an
                // upload data button. Otherwise the add to network button is shown, enabled only
                // as addToNetworkButtonEnabled says. The upload button is given no enabled value.
                if(breakerGroups.isEmpty()) {
                    AppText(
                        text = stringResource(R.string.to_connect_charger_with_dpo_please),
                        modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                        style = TextStyle(
                            color = AppColors.hintText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = AppTypography.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(modifier = Modifier.height(AppDimens.smallSpacing))
                    CountBadgeButton(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = AppDimens.sectionPadding, bottom = AppDimens.sectionPadding)
                            .withHorizontalPadding(),
                        text = stringResource(R.string.upload_data),
                        testTagValue = "UploadDataButton",
                        onClick = onUploadDataClicked
                    )
                } else {
                    CountBadgeButton(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = AppDimens.sectionPadding, bottom = AppDimens.sectionPadding)
                            .withHorizontalPadding(),
                        text = stringResource(R.string.add_to_network),
                        testTagValue = "AddToNetworkButton",
                        onClick = onAddToNetworkClicked,
                        enabled = addToNetworkButtonEnabled
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.smallSpacing))
            }
            // Final gap below the bottom column at the end of the screen.
            Spacer(modifier = Modifier.height(AppDimens.largeSpacing))
        }
    }
}
/**
 * Entry composable for the screen; it recomposes whenever any of the three collected flows emits,
 * and uiState.state decides which branch is shown.
 */
@Composable
fun NetworkSetupScreen(networkSetupViewModel: NetworkSetupViewModel) {
    // uiState comes from networksStateFlow, the breaker group list from errorStateFlow and the
    // networks from pendingNetworksStateFlow; only the last two feed the main lists.
    val uiState by networkSetupViewModel.networksStateFlow.collectAsState()
    val breakerGroups by networkSetupViewModel.errorStateFlow.collectAsState()
    val networks by networkSetupViewModel.pendingNetworksStateFlow.collectAsState()
    // A tapped network's row shows that network's details (its breaker groups) in place of the lists,
    // until their back arrow.
    val network = uiState.currentlyDisplayedNetworkDetails
    // The displayed network may be null, so its fields are read with safe calls and reach the
    // details content as nulls in that case. The removal handler launches
    // onRemoveGroupNetworkClick in viewModelScope, so it keeps running if this composition leaves
    // and stops only when the view model is cleared. In the main branch a null location becomes an
    // empty title through orEmpty, while the details branch passes uiState.location as it is.
    if (uiState.state == SetupStep.Details) NetworkSetupContent(network?.networkName, network?.id, uiState.location,
        network?.groupCount, network?.chargerCount, uiState.breakerGroups, { ScenarioLambda(networkSetupViewModel, 7)(it) },
        { networkSetupViewModel.viewModelScope.launch { networkSetupViewModel.onRemoveGroupNetworkClick(it) } },
        { DispatchFunction0(networkSetupViewModel, 9)() }) else
    NetworkSetupContent(
        location = uiState.location.orEmpty(),
        progressState = uiState.progressState,
        breakerGroups = breakerGroups,
        networks = networks,
        addToNetworkButtonEnabled = uiState.addToNetworkButtonEnabled,
        onBackClicked = { networkSetupViewModel.popBackStack() },
        onAddToNetworkClicked = { networkSetupViewModel.movePendingNetworksIfAny() },
        onBreakerGroupCheckedChange = { id, checked -> networkSetupViewModel.breakerGroupCheckedChange(id, checked) },
        onNetworkClicked = { networkSetupViewModel.goToNetworkSetup(it) },
        onUploadDataClicked = { networkSetupViewModel.uploadData() }
    )
    // The dialogs sit outside the if/else, so they stay in the composition whichever step is
    // shown.
    NetworkSetupDialogs(networkSetupViewModel)
}
