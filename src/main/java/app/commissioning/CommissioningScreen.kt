/*
 * Turns the commissioning view model's state into a screen. Its LiveData values are turned into
 * flows, its connection flag is collected as a StateFlow, and all of these are read as Compose
 * state. The screen then hands plain values and click lambdas to a stateless content composable.
 * That composable draws one column from top to bottom: a back-arrow bar titled with the location,
 * an optional title and subtitle, an image, the list of existing chargers, a connect button and an
 * upload button. Each section appears only when its value is non-null or its flag is true. Clicks
 * go straight back to the matching view model methods.
 */
package app.commissioning

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.elmetec.android.xealnfc.R
import app.commissioning.model.ChargerSummary
import app.panel.status.BackArrowTopBar
import app.panel.status.LabeledText
import components.PrimaryButton
import app.panel.status.ProgressSpacer
import app.panel.status.ShowDivider
import app.panel.status.TitleWithDescription
import app.panel.status.defaultClickable
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun CommissioningScreen(
    viewModel: CommissioningViewModel
) {
    // The current LiveData value is passed as the initial state, so the first frame shows what the
    // view model already holds instead of waiting for an emission. Until the LiveData is set, that
    // value can be null, which is why the content takes nullable parameters.
    val chargers = viewModel.chargers.asFlow().collectAsState(viewModel.chargers.value)
    // collectAsState with no initial value reads the StateFlow's current value. This flag alone
    // decides whether the connect button is enabled.
    val isConnected = viewModel.isConnected.collectAsState()
    val selectedLocation = viewModel.selectedLocation.asFlow().collectAsState(viewModel.selectedLocation.value)
    val uploadButtonTitle = viewModel.uploadButtonTitle.asFlow().collectAsState(viewModel.uploadButtonTitle.value)
    // When no location is selected, the top bar's title falls back through the elvis operator.
    // Every other argument is passed on unchanged.
    CommissioningContent(
        title = viewModel.title.value,
        subtitle = viewModel.subTitle.value,
        newChargersDescriptionVisible = viewModel.newChargersDesctiption.value,
        addedChargersVisible = viewModel.addedChargersVisible.value,
        chargers = chargers.value,
        connectButtonText = viewModel.connectButtonText.value,
        connectButtonEnabled = isConnected.value,
        uploadButtonText = uploadButtonTitle.value,
        locationName = selectedLocation.value?.locationName ?: "",
        onBackClick = {
            viewModel.onBackClicked()
        },
        onConnectToChargerClick = {
            viewModel.onConnectToChargerClicked()
        },
        onUploadClick = {
            viewModel.onUploadClicked()
        }
    )
}

/**
 * Holds no state of its own, so previews and tests can drive it with fixed values. A null
 * parameter or a false flag hides its section. The connect button is enabled only when
 * connectButtonEnabled is exactly true, so a null value leaves it disabled.
 */
@Composable
fun CommissioningContent(
    title: String?,
    subtitle: String?,
    newChargersDescriptionVisible: Boolean?,
    addedChargersVisible: Boolean?,
    chargers: List<ChargerSummary>?,
    connectButtonText: Int?,
    connectButtonEnabled: Boolean?,
    uploadButtonText: Int?,
    locationName: String?,
    onBackClick: () -> Unit,
    onConnectToChargerClick: () -> Unit,
    onUploadClick: () -> Unit
) {
    Column(
        modifier = Modifier.defaultClickable()
    ) {
        // Passes no action icon and a no-op action handler. Only the back click reaches the
        // caller.
        BackArrowTopBar(
            iconRes = R.drawable.back,
            actionIcon = null,
            onBackClick = onBackClick,
            onActionClick = {},
            testTag = "CommissioningBackArrow",
            actionText = "",
            title = locationName
        )

        // The title block is drawn only when a title is present.
        title?.let {
            TitleWithDescription(
                title = it,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = AppDimens.padding_16),
                subtitle = "CommissionChargersTitle"
            )
        }

        // Drawn only when the subtitle is non-null.
        subtitle?.let {
            LabeledText(
                title = it,
                subtitle = "CommissionChargersSubTitle",
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = AppDimens.padding_16)
            )
        }

        // A null flag counts as hidden, the same as false. The image's weight of 0.5 shares the
        // column's leftover height with the charger list's weight of 1. For example, with 300dp
        // left over after the unweighted children, the image gets 100dp and the list gets 200dp.
        if (newChargersDescriptionVisible == true) {
            Image(
                painter = painterResource(2131231175),
                contentDescription = stringResource(2132017745),
                modifier = Modifier
                    .weight(0.5f)
                    .padding(horizontal = AppDimens.padding_16)
                    .semantics { }
            )
        }

        if (addedChargersVisible == true) {
            Text(
                text = stringResource(R.string.commissioning_existing_chargers_title),
                color = AppColors.DarkBlue,
                style = AppTypography.default_medium,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = AppDimens.padding_16, vertical = AppDimens.padding_16)
                    .testTag("CommissionChargersExistingChargersTitle")
            )
            ShowDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.padding_16)
            )
            // Weight 1 bounds the list to the remaining height, and verticalScroll lets it scroll
            // within that height. rememberScrollState keeps the scroll position across
            // recompositions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = AppDimens.padding_16)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null list draws nothing. Each charger is wrapped in spacers and followed by a
                // divider, so the last row also ends with a divider. The status shown is the name
                // of the charger's status value.
                chargers?.forEach {
                    ProgressSpacer()
                    ChargerRow(
                        modifier = Modifier.fillMaxWidth(),
                        name = it.serial,
                        status = it.status.name
                    )
                    ProgressSpacer()
                    ShowDivider(
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        // The button appears only when a string resource id is given. Its bottom padding of 0
        // leaves the upload button's 16dp top padding to set the gap between the two buttons.
        connectButtonText?.let {
            PrimaryButton(
                text = stringResource(it),
                testTag = "CommissionChargersConnectButton",
                onClick = onConnectToChargerClick,
                enabled = connectButtonEnabled == true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppDimens.padding_16,
                        top = AppDimens.padding_16,
                        end = AppDimens.padding_16,
                        bottom = 0.dp
                    )
            )
        }

        // Hidden whenever the view model posts a null title, which checkIsUploadAvailable does
        // when an upload is not available. The 48dp bottom padding keeps the button away from the
        // lower edge.
        uploadButtonText?.let {
            TextButton(
                content = { Text(stringResource(it)) },
                onClick = onUploadClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppDimens.padding_16,
                        top = AppDimens.padding_16,
                        end = AppDimens.padding_16,
                        bottom = 48.dp
                    )
            )
        }
    }
}

/** One charger row: its serial at the start and its status at the end. */
@Composable
fun ChargerRow(modifier: Modifier, name: String, status: String) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = name, style = AppTypography.body)
        Text(text = status, style = AppTypography.bodySmall)
    }
}
