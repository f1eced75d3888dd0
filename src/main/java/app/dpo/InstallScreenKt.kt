/*
 * Draws the installation flow from the view model's two state flows: a top bar and progress steps
 * are always shown, then content is picked by the current InstallState. In the cover stage the
 * user picks a network and starts installation through the view model. In the three later stages
 * the installing view stays underneath, with a completion dialog or a retry dialog over it. The
 * retry dialog lists every charger whose loading status is not LOADED and starts another install
 * pass on the devices already found. Every user action goes back to the view model; these
 * composables keep only the selected network locally.
 */
package app.dpo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.panel.model.INetworkCharger
import app.panel.model.NetworkForInstall
import app.panel.status.BackArrowTopBar
import app.panel.status.CountBadgeButton
import app.panel.status.LabeledText
import app.panel.status.LoadingStatus
import app.panel.status.OneButtonDialog
import app.panel.status.ProgressSteps
import app.panel.status.TitleWithDescription
import components.XealDialog
import app.panel.status.removeSpaces
import components.screenContainer
import androidx.compose.ui.res.stringResource as getStringResource
import androidx.compose.foundation.layout.Spacer
import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

/**
 * Install screen for the network and charger installation flow.
 */
@Composable
fun InstallScreen(viewModel: InstallConfigViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background and resume with the latest value.
    val uiState by viewModel.uiStateView.collectAsStateWithLifecycle()
    // Only the retry dialog in the incomplete stage uses this list, to show the chargers that did
    // not load.
    val devicesState by viewModel.devicesStateView.collectAsStateWithLifecycle()

    Box(modifier = Modifier.screenContainer()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back action goes to the view model and the title is the location name from the
            // UI state; the action slot is left empty with a null icon, blank text and a no-op
            // handler.
            BackArrowTopBar(
                iconRes = R.drawable.ic_back_arrow,
                actionIcon = null,
                onBackClick = { viewModel.onBackClick() },
                onActionClick = {},
                testTag = "installSetupBackArrow",
                actionText = "",
                title = uiState.locationName
            )
            ProgressSteps(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.screenPadding),
                list = uiState.progressState
            )
            Spacer(modifier = Modifier.height(36.dp))

            // Every InstallState value has a branch here, and the last three share one.
            when (uiState.state) {
                InstallState.InstallCover -> {
                    val networkList = uiState.networks
                    // The chosen network is only handed back through startInstallation; the view
                    // model changes the state, not this screen.
                    NetworkCoverContent(networks = networkList, onStartInstallationClick = { selectedNetwork ->
                        viewModel.startInstallation(selectedNetwork)
                    })
                }
                // These three stages share the installing view, so it stays composed while the
                // finish dialogs appear over it rather than being replaced.
                InstallState.InstallingData,
                InstallState.InstallComplete,
                InstallState.InstallIncomplete -> {
                    InstallingDataScreen(installConfigViewModel = viewModel)
                    if (uiState.state == InstallState.InstallComplete) {
                        OneButtonDialog(
                            title = getStringResource(R.string.ChargingCompletedTitle),
                            text = getStringResource(R.string.ConnectorPickedMessage),
                            buttonText = getStringResource(R.string.ok),
                            onClick = { viewModel.onInstallCompleteConfirmed() }
                        )
                    } else if (uiState.state == InstallState.InstallIncomplete) {
                        // installConfigsOnFoundDevices is launched in viewModelScope, so the retry
                        // coroutine belongs to the view model and is not cancelled when this
                        // dialog leaves composition.
                        RetryInstallationContent(
                            chargers = devicesState,
                            onRetryInstallationClick = { viewModel.viewModelScope.launch { viewModel.installConfigsOnFoundDevices() } })
                    }
                }
            }
        }
    }
}

/**
 * Shows the network cover with the list of networks.
 */
@Composable
fun NetworkCoverContent(
    networks: List<NetworkForInstall>,
    onStartInstallationClick: (NetworkForInstall) -> Unit
) {
    // Three fixed headings, shown in this order as bullet items above the network picker.
    val bulletPoints = listOf(getStringResource(R.string.RequirementsTitle), getStringResource(R.string.StepsTitle),  getStringResource(R.string.DurationTitle))
    TitledSection(
        title = getStringResource(R.string.SetupTitle),
        items = bulletPoints.map { point -> @Composable { SpanningText(Modifier.fillMaxWidth(), point, point.removeSpaces()) } },
        content = {
            if (networks.isNotEmpty()) {
                // The enclosing if hides both the picker and the start button when networks is
                // empty, which also keeps first() from throwing. remember has no key, so the first
                // network is chosen once at first composition and the choice survives
                // recomposition; a later change to networks does not reset it.
                val selectedNetwork = remember {
                    mutableStateOf(networks.first())
                }

                // Selection is taken by the index of the chosen item, so networks that share a name
                // are still told apart.
                DropdownField(
                    modifier = Modifier.fillMaxWidth(),
                    listTitle = getStringResource(R.string.NetworkLabel),
                    items = networks.map { XealDropdownMenuItem(it.networkName, null) },
                    onDropdownSelected = { index ->
                        selectedNetwork.value = networks[index]
                    }
                )
                Spacer(modifier = Modifier.height(AppDimens.itemSpacing))

                // The network is read from state at click time, so it is the latest dropdown
                // choice, or the first network if none was picked.
                CountBadgeButton(
                    modifier = Modifier.paddedSection(),
                    text = getStringResource(R.string.StartInstallationButton),
                    testTagValue = "StartInstallationButton",
                    onClick = { onStartInstallationClick(selectedNetwork.value) },
                    enabled = true
                )
            }
        }
    )
}


/**
 * Shows the retry screen for chargers that failed to install.
 */
@Composable
fun RetryInstallationContent(
    chargers: List<INetworkCharger>,
    onRetryInstallationClick: () -> Unit,
) {
    // An empty onDismissRequest means a dismiss request changes nothing here; the dialog is
    // composed for as long as the state stays InstallIncomplete.
    XealDialog(
        onDismissRequest = {}
    )
    {
        Column(modifier = Modifier.padding(AppDimens.screenPadding)) {
            TitleWithDescription(
                modifier = Modifier.fillMaxWidth(),
                title = getStringResource(R.string.InstallationIncompleteTitle),
                subtitle = "InstallationIncompleteTitle"
            )

            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
            Text(
                text = getStringResource(R.string.InstallationIncompleteMessage),
                style = AppTypography.body,
            )
            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

            // Only chargers whose status is not LOADED are listed: with three chargers of which
            // one is LOADED, two rows appear. Each row uses the charger name as its title and that
            // name passed through removeSpaces as its subtitle.
            chargers.forEach { zap ->
                if (zap.loadingStatus.value != LoadingStatus.LOADED) {
                    LabeledText(
                        modifier = Modifier.fillMaxWidth(),
                        title = zap.chargerName,
                        subtitle = zap.chargerName.removeSpaces().toString(),
                    )
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
            Text(
                text = getStringResource(R.string.RetryDescription),
                style = AppTypography.body,
            )
            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

            // The retry handler is passed on unchanged; this dialog keeps no state of its own and
            // does not close itself on click.
            CountBadgeButton(
                modifier = Modifier.fillMaxWidth(),
                text = getStringResource(R.string.RetryInstallationButton),
                testTagValue = "retryInstallationButton",
                onClick = onRetryInstallationClick,
            )
        }
    }
}
