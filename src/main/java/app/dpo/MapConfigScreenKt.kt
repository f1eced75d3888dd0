/*
 * Map configuration screen. MapConfigScreen collects the view model's state flows and hands their
 * values, plus lambdas that call back into the view model, to MapConfigContent. MapConfigContent
 * then picks one sub-screen from the current InitConfigMapViewState. The view model owns all
 * state, and this file only reads it and forwards clicks.
 */
package app.dpo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.panel.model.NetworkInNetworkSetup
import androidx.compose.ui.focus.FocusRequester as E_2
import app.model.PanelDataModel
import app.panel.model.BreakerGroup

@Composable
fun MapConfigScreen(mapConfigViewModel: MapConfigViewModel, navigationCallbacks: E_2?) {
    // Each collectAsState recomposes the screen when its flow emits.
    val uiState by mapConfigViewModel.uiStateReadOnly.collectAsState()
    val breakerGroups by mapConfigViewModel.breakerGroups.collectAsState()
    val breakerGroupsFlow by mapConfigViewModel.breakerGroupsFlow.collectAsState()

    // The breakerGroups flow feeds panelModels and breakerGroupsFlow feeds breakerGroups. The save
    // action is a SaveClickHandler object rather than a lambda.
    MapConfigContent(
        mapConfigState = uiState,
        navigationCallbacks,
        panelModels = breakerGroups,
        breakerGroups = breakerGroupsFlow,
        onBackClick = { mapConfigViewModel.onBackClick() },
        onConnectToChargerClick = { mapConfigViewModel.doCollectInformation() },
        onBreakerClick = { mapConfigViewModel.onBreakerClick(it) },
        onDoneEditGroupClick = SaveClickHandler(mapConfigViewModel),
        onDeleteGroupClick = { mapConfigViewModel.onDeleteGroupClick() },
        onContinueToNetworkSetupClick = { mapConfigViewModel.onContinueToNetworkSetupClick() },
        onGroupDetailsBackClick = { mapConfigViewModel.onGroupDetailsBackClick() }
    )
}

@Composable
fun MapConfigContent(
    mapConfigState: MapConfigViewStateModel,
    callbacks: E_2?,
    panelModels: kotlin.collections.List<PanelDataModel>,
    breakerGroups: kotlin.collections.List<BreakerGroup>,
    onBackClick: () -> Unit,
    onConnectToChargerClick: () -> Unit,
    onBreakerClick: (String) -> Unit,
    onDoneEditGroupClick: ComposableItemFunction,
    onDeleteGroupClick: () -> Unit,
    onContinueToNetworkSetupClick: () -> Unit,
    onGroupDetailsBackClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {}
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The when covers every listed state, and None draws nothing.
            when(mapConfigState.state) {
                // Initial setup passes the progress steps but no breaker list.
                InitConfigMapViewState.MapSetup -> {
                    MapSetupScreen(
                        mapConfigState.title,
                        mapConfigState.progressState,
                        onConnectToChargerClick = onConnectToChargerClick,
                        onBackClick = onBackClick
                    )
                }
                // The same composable is reused for the current map, this time with breaker groups
                // and the breaker and continue handlers instead of progress steps.
                InitConfigMapViewState.CurrentMap -> {
                    MapSetupScreen(
                        mapConfigState.title,
                        onBackClick,
                        breakerGroupList = breakerGroups,
                        onBreakerClick = onBreakerClick,
                        onContinueToNetworkSetupClick = onContinueToNetworkSetupClick,
                        onConnectToChargerClick = onConnectToChargerClick
                    )
                }
                InitConfigMapViewState.ConnectToCharger -> ConnectingScreen()
                InitConfigMapViewState.SuccessfullyAssignedCharger -> SuccessScreen()
                InitConfigMapViewState.GroupDetails -> groupEditor(
                    details = mapConfigState.currentBreaker,
                    panelDataModels = panelModels,
                    callbacks ?: E_2(),
                    onDoneEditGroupClick = onDoneEditGroupClick,
                    onDeleteGroupClick = onDeleteGroupClick,
                    onBackClick = onGroupDetailsBackClick
                )
                InitConfigMapViewState.None -> { }
            }
        }
    }
}
