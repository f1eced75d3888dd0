/*
 * Compose screens for a network-test flow driven by TestNetworkViewModel. TestNetworkScreen
 * collects two flows: uiState picks the step body (connect prompt, scanning indicator, results
 * content or reset confirmation), and chargerState picks an overlay or dialog drawn over it.
 * TestNetworkContent chooses a title and a bottom action section from three flags, with failure
 * taking priority over pending networks and pending networks over success. The composables hold no
 * state of their own. Every user action goes up as a lambda that calls a view model method.
 */
package app.dpo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.panel.model.INetworkCharger
import app.panel.status.BorderedButton
import app.panel.status.ColoredButton
import app.panel.status.LabeledButton
import app.panel.status.ProgressSteps
import app.panel.status.ShowDivider
import app.panel.status.BackArrowTopBar
import app.panel.status.TitleWithDescription
import app.panel.status.TwoButtonDialog
import app.panel.status.defaultClickable
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R

/**
 * Prompt and button for moving on to the next network. Arrangement.Bottom with fillMaxSize keeps
 * the content at the bottom of whatever height its parent gives it. In TestNetworkContent it is
 * shown only when the test did not fail and more networks remain.
 */
@Composable
fun ContinueSection(onContinueClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = AppDimens.padding),
        verticalArrangement = Arrangement.Bottom,
    ) {

        Spacer(Modifier.height(AppDimens.spacing))
        Text(
            "Continue setup for other network(s)",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = AppTypography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(AppDimens.spacing))
        LabeledButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ContinueSetup),
            testTag = "ContinueButton",
            onClick = onContinueClick
        )
        Spacer(Modifier.height(AppDimens.spacing))
    }
}


/**
 * Shared by both the ScanningForCentralCharger and DesignatingCentralCharger steps, which also
 * hide the top bar and progress steps.
 */
@Composable
fun ScanningIndicator() {
    LoadingIndicator(
        text = stringResource(R.string.ScanningForPanel),
    )
}

/**
 * Body of the ResetInstallation step, reached after resetInstallation is called from the failure
 * buttons. Its button calls confirmResetInstallation, not resetInstallation.
 */
@Composable
fun ResetInstallationSection(onResetInstallationClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.padding),
    ) {

        TitleWithDescription(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.ResetInstallationContinueDesc),
            subtitle = "ResetInstallSetupTitle",
        )
        Spacer(Modifier.height(AppDimens.largeSpacing))
        Text(
            stringResource(R.string.ResetInstallationDescription),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.body
        )
        Spacer(Modifier.height(AppDimens.largeSpacing))
        Text(
            stringResource(R.string.ResetInstallationBoldDescription),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.body
        )
        // The weighted spacer takes all height left by the texts above. This pushes the reboot
        // notice and the button to the bottom of the screen. It works only because the Column
        // fills the maximum size.
        Spacer(Modifier.weight(1f))
        Text(
            stringResource(R.string.PanelReboot),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        Spacer(Modifier.height(AppDimens.spacing))
        LabeledButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ResetInstallation),
            testTag = "RetryButton",
            onClick = onResetInstallationClick
        )
        Spacer(Modifier.height(AppDimens.largeSpacing))
    }
}

/**
 * Shown as an overlay while chargerState is RunningTest. It uses LoadingDialog rather than the
 * inline LoadingIndicator used for scanning.
 */
@Composable
fun RunningTestSection() {
    LoadingDialog(
        text = stringResource(R.string.RunningTests),
    )
}

/**
 * Bottom section shown only on a successful result with no further networks to test. Its button
 * calls uploadData, and a failed upload comes back as the Error dialog in TestNetworkScreen.
 */
@Composable
fun UploadDataSection(
    onUploadButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = AppDimens.padding),
        verticalArrangement = Arrangement.Bottom,
    ) {

        Spacer(Modifier.height(AppDimens.spacing))
        // UploadData section
        Text(
            stringResource(R.string.ApplicationUploadDataBrief),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = AppTypography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(AppDimens.spacing))
        LabeledButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ApplyChanges),
            testTag = "UploadDataButton",
            onClick = onUploadButtonClick
        )
        Spacer(Modifier.height(AppDimens.spacing))
    }
}

/**
 * Results body for the TestingNetwork, TestNetworkSuccessful and TestNetworkUnsuccessful steps.
 * isSuccess and isUnsuccessful both come from the same step, so at most one is true.
 * hasMoreNetworksForTesting is independent of them. chargerVM holds every charger, including the
 * root, and the root is shown in its own header row.
 */
@Composable
fun TestNetworkContent(
    rootCharger: INetworkCharger?,
    chargerVM: List<INetworkCharger>,
    testedChargerCount: Int?,
    isSuccess: Boolean,
    hasMoreNetworksForTesting: Boolean,
    isUnsuccessful: Boolean,
    onUploadButtonClick: () -> Unit,
    onResetInstallationClick: () -> Unit,
    onRetryClick: () -> Unit,
    onTroubleshootClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.padding),
    ) {

        // Branch order sets the title priority. Failure wins even if networks remain, and
        // remaining networks win over success. For example, step TestNetworkSuccessful with
        // hasMoreNetworksForTesting true shows the NetworkNotCommissioned title and
        // ContinueSection. Only in the TestingNetwork step with no networks remaining does the
        // in-progress title appear.
        when {
            // The failure branch alone adds a description and extra spacing under the title.
            isUnsuccessful -> {
                TitleWithDescription(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.TestTotalResults),
                    subtitle = "TestSetupTitle",
                )
                Text(
                    stringResource(R.string.TestTotalResultsDescription),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTypography.body
                )
                Spacer(Modifier.height(AppDimens.largeSpacing))
            }

            hasMoreNetworksForTesting ->
                TitleWithDescription(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.NetworkNotCommissioned),
                    subtitle = "TestSetupTitle",
                )

            isSuccess ->
                TitleWithDescription(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.NetworkCommissioned),
                    subtitle = "TestSetupTitle",
                )

            else ->
                TitleWithDescription(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.NetworkVerifyInProgress),
                    subtitle = "TestSetupTitle",
                )
        }
        // With no root charger, the header row and divider are skipped and the charger list
        // follows the title directly.
        if (rootCharger != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    modifier = Modifier.wrapContentSize()
                ) {
                    Text(
                        rootCharger.chargerName,
                        modifier = Modifier.wrapContentSize(),
                        style = AppTypography.label
                    )
                    Spacer(Modifier.width(AppDimens.smallSpacing))
                    Image(
                        painter = painterResource(R.drawable.mesh_core_white_icon),
                        contentDescription = "Root charger icon"
                    )
                }
                // A null count hides the counter. The denominator is the list size minus one,
                // which leaves out the root excluded from the list below. For example, 5 chargers
                // with 3 tested reads "3/4".
                testedChargerCount?.let {
                    Text(
                        "$it/${chargerVM.size - 1}",
                        modifier = Modifier.wrapContentSize(),
                        style = AppTypography.label
                    )
                }
            }

            Spacer(Modifier.height(AppDimens.spacing))
            ShowDivider(
                Modifier.fillMaxWidth()
            )
        }
        // Remaining chargers of the network
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Equality filtering drops the root from the rows. When rootCharger is null, nothing
            // is removed and every charger gets a row.
            items(chargerVM.filter { it != rootCharger }) { charger ->
                ChargerTestItem(charger)
            }
        }
        // IntrinsicSize.Min sizes the box to the minimum height of its chosen section, so the
        // weighted LazyColumn above gets the remaining space. In the TestingNetwork step with no
        // networks remaining, no branch matches and the box stays empty.
        Box(modifier = Modifier.height(IntrinsicSize.Min)) {
            if (isUnsuccessful) {
                ResetRetryButtons(
                    onResetInstallationClick = onResetInstallationClick,
                    onRetryClick = onRetryClick,
                    onTroubleshootClick = onTroubleshootClick
                )
            } else if (hasMoreNetworksForTesting) {
                ContinueSection(onContinueClick)
            } else if (isSuccess) {
                UploadDataSection(
                    onUploadButtonClick = onUploadButtonClick
                )
            }
        }
    }
}

/**
 * Stateful entry point: it reads both view model flows and maps each step and load state to a
 * composable, connecting every callback to a view model method.
 */
@Composable
fun TestNetworkScreen(
    testNetworkViewModel: TestNetworkViewModel
) {
    // state holds the step data from uiState. The local named uiState holds the UiLoadState from
    // chargerState. Lifecycle-aware collection stops reading both flows while the lifecycle is
    // below STARTED.
    val state by testNetworkViewModel.uiState.collectAsStateWithLifecycle()
    val uiState by testNetworkViewModel.chargerState.collectAsStateWithLifecycle()
    // The Column is the first child and the load-state overlays are drawn after it. Because of
    // this order, dialogs and loading layers sit on top of the step content.
    Box(
        modifier = Modifier
            .defaultClickable(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // During scanning and designation, the top bar and progress steps are hidden, leaving
            // only the indicator. In every other step, the back arrow calls navigateBack and the
            // title comes from state.screenTitle.
            if (state.step != TestNetworkStep.ScanningForCentralCharger && state.step != TestNetworkStep.DesignatingCentralCharger) {
                BackArrowTopBar(
                    R.drawable.ic_back_arrow,
                    null,
                    { testNetworkViewModel.navigateBack() },
                    {},
                    "installSetupBackArrow",
                    "",
                    state.screenTitle
                )
                ProgressSteps(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.padding),
                    list = state.progressState,
                )
                Spacer(Modifier.height(36.dp))
            }

            when (state.step) {
                // Keying on the network name makes Compose rebuild the prompt when the name
                // changes, dropping any state remembered inside it. A null name is shown as an
                // empty string.
                TestNetworkStep.TestNetworkCover -> key(state.networkName) {
                    ConnectPrompt(
                        state.networkName ?: "",
                        onContinueClick = { testNetworkViewModel.connectToCentralCharger() })
                }

                TestNetworkStep.ScanningForCentralCharger, TestNetworkStep.DesignatingCentralCharger -> ScanningIndicator()
                // All three testing steps share one composable. The step is turned into the
                // isSuccess and isUnsuccessful flags, and hasMoreNetworksForTesting is passed
                // through from state.
                TestNetworkStep.TestingNetwork, TestNetworkStep.TestNetworkSuccessful, TestNetworkStep.TestNetworkUnsuccessful ->
                    TestNetworkContent(
                        rootCharger = state.rootCharger,
                        chargerVM = state.chargers,
                        testedChargerCount = state.testedChargerCount,
                        isSuccess = state.step == TestNetworkStep.TestNetworkSuccessful,
                        hasMoreNetworksForTesting = state.hasMoreNetworksForTesting,
                        isUnsuccessful = state.step == TestNetworkStep.TestNetworkUnsuccessful,
                        onUploadButtonClick = { testNetworkViewModel.uploadData() },
                        onResetInstallationClick = { testNetworkViewModel.resetInstallation() },
                        onRetryClick = { testNetworkViewModel.retryTest() },
                        onTroubleshootClick = { testNetworkViewModel.troubleshoot() },
                        onContinueClick = { testNetworkViewModel.continueToNextNetwork() },
                    )

                TestNetworkStep.ResetInstallation -> ResetInstallationSection(
                    onResetInstallationClick = { testNetworkViewModel.confirmResetInstallation() })
            }
        }

        // None draws nothing over the step content. Loading and RunningTest draw their own
        // overlays. Success and Error each show a two-button dialog whose cancel button calls
        // refresh.
        when (uiState) {
            UiLoadState.None -> {}
            UiLoadState.RunningTest -> RunningTestSection()
            UiLoadState.Loading -> LoadingOverlay()
            // This Success dialog confirms starting the test. The first button calls runTest,
            // which is separate from the retryTest used by the failure buttons.
            UiLoadState.Success -> {

            TwoButtonDialog(
                title = stringResource(R.string.StartTest),
                text = stringResource(R.string.TestConfirmationSubtitle),
                button1Text = stringResource(R.string.RunTest),
                onButton1Click = { testNetworkViewModel.runTest() },
                button2Text = stringResource(R.string.cancel),
                onButton2Click = { testNetworkViewModel.refresh() },
            )
        }

            // Shown after a failed upload. The first button calls retryUpload and cancel calls
            // refresh.
            UiLoadState.Error -> {
                TwoButtonDialog(
                    title = stringResource(R.string.WarningFailedNetworkEntire),
                    text = stringResource(R.string.DataUploadFail),
                    button1Text = stringResource(R.string.RetryUpload),
                    onButton1Click = { testNetworkViewModel.retryUpload() },
                    button2Text = stringResource(R.string.cancel),
                    onButton2Click = { testNetworkViewModel.refresh() },
                )
            }
        }
    }
}


/**
 * Cover for the TestNetworkCover step. It lists five verification steps and shows a dropdown
 * locked to the given network name. Its button calls connectToCentralCharger through
 * onContinueClick.
 */
@Composable
fun ConnectPrompt(networkName: String, onContinueClick: () -> Unit) {
    GenericCoverComposable(
        stringResource(R.string.NetworkVerifyInProgress),
        listOf(
            stringResource(R.string.NetworkVerifyStep1),
            stringResource(R.string.NetworkVerifyStep2),
            stringResource(R.string.NetworkVerifyStep3),
            stringResource(R.string.NetworkVerifyStep4),
            stringResource(R.string.NetworkVerifyStep5)
        )
    ) {
        ShowDivider(Modifier.fillMaxWidth())
        // The network to connect to is the only option
        val selectedNetwork = DropdownOption(networkName, null)
        // onOptionSelected does nothing and there is one option, so the user cannot change the
        // shown network.
        SelectionDropdown(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.SelectedNetwork),
            options = listOf(DropdownOption(networkName, null)),
            selectedOption = selectedNetwork,
            onOptionSelected = {},
        )
        Spacer(Modifier.height(AppDimens.spacing))

        // The button is always enabled, because the only network is already selected.
        LabeledButton(
            modifier = Modifier.coverButton(),
            text = stringResource(R.string.Continue),
            testTag = "ConnectToCentralChargerButton",
            onClick = onContinueClick,
            enabled = true
        )
    }
}

/**
 * Failure actions shown under the results when isUnsuccessful is true: reset installation, retry
 * the test and troubleshoot. They are stacked at the bottom by Arrangement.Bottom.
 */
@Composable
fun ResetRetryButtons(
    onResetInstallationClick: () -> Unit,
    onRetryClick: () -> Unit,
    onTroubleshootClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
    ) {

        Spacer(Modifier.height(AppDimens.spacing))

        Text(
            stringResource(R.string.HelpTrouble),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = AppTypography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(AppDimens.spacing))

        // Reset Installation button (Colored)
        MaterialTheme(AppColors.lightButtonScheme) {
        // The surrounding MaterialTheme swaps in lightButtonScheme only for this button's content.
        // The other two buttons keep the outer color scheme.
        ColoredButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ResetInstallation),
            testTagValue = "ResetInstallationButton",
            onClick = onResetInstallationClick,
            enabled = true,
            lightColor = AppColors.resetButton
        )
        }
        Spacer(Modifier.height(AppDimens.spacing))

        // Retry (Labeled)
        LabeledButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.Retry),
            testTag = "RetryButton",
            onClick = onRetryClick
        )
        Spacer(Modifier.height(AppDimens.spacing))

        // Troubleshoot button (Bordered)
        BorderedButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.Troubleshoot),
            testTag = "TroubleshootButton",
            onClick = onTroubleshootClick,
            color = AppColors.troubleshootButton
        )
        Spacer(Modifier.height(AppDimens.largeSpacing))

    }
}
