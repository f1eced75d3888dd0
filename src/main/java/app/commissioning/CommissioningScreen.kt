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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import app.commissioning.model.ChargerSummary
import app.panel.charger.ChargerRow
import app.panel.status.IconMessageDialog
import app.panel.status.LabeledText
import app.panel.status.LinkButtonFixedHeight
import app.panel.status.PrimaryButtonFixedHeight
import app.panel.status.ProgressSpacer
import app.panel.status.ShowDivider
import app.panel.status.TitleWithDescription
import app.panel.status.clickable
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.util.CommonUtils

@Composable
fun CommissioningScreen(
    viewModel: CommissioningViewModel
) {
    // LiveData and StateFlow sources are both turned into Compose state here, so a change in
    // either one recomposes the screen.
    val chargers = viewModel.chargers.observeAsState()
    val isConnected = viewModel.isConnected.collectAsState()
    val selectedLocation = viewModel.selectedLocation.observeAsState()
    CommissioningContent(
        title = viewModel.title.value,
        subtitle = viewModel.subTitle.value,
        newChargersDescriptionVisible = viewModel.newChargersDesctiption.value,
        addedChargersVisible = viewModel.addedChargersVisible.value,
        chargers = chargers.value,
        connectButtonText = viewModel.connectButtonText.value,
        connectButtonEnabled = isConnected.value,
        uploadButtonText = viewModel.uploadButtonTitle.value,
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
        modifier = Modifier.clickable()
    ) {
        // The dialog is used as a header bar: empty message, a no-op button action, and the back
        // icon wired to onBackClick.
        IconMessageDialog(
            icon = R.drawable.back,
            onIconAction = onBackClick,
            espressoTestTag = "CommissioningBackArrow",
            message = "",
            title = locationName,
            buttonAction = {}
        )

        // Title and subtitle are each left out of the layout entirely when null.
        title?.let {
            TitleWithDescription(
                title = it,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = AppDimens.padding_16),
                espressoTestTag = "CommissionChargersTitle"
            )
        }

        subtitle?.let {
            LabeledText(
                label = it,
                espressoTestTag = "CommissionChargersSubTitle",
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = AppDimens.padding_16)
            )
        }

        // Only a true value shows the image; both null and false hide it.
        if (newChargersDescriptionVisible == true) {
            Image(
                painter = painterResource(2131231175),
                contentDescription = CommonUtils.getStringResource(2132017745),
                modifier = Modifier
                    .weight(0.5f)
                    .padding(horizontal = AppDimens.padding_16)
                    .semantics { }
            )
        }

        if (addedChargersVisible == true) {
            Text(
                text = CommonUtils.getStringResource(R.string.commissioning_existing_chargers_title),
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
            // The weight(1f) makes this list fill the space left after the header, image and
            // buttons are measured, and it scrolls inside that height, so a long charger list
            // never pushes the buttons off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = AppDimens.padding_16)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null list draws the heading and divider with no rows under them; an empty list
                // looks the same.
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

        // The connect button is drawn only when a string resource id is supplied; a null id hides
        // it instead of showing an empty button.
        connectButtonText?.let {
            PrimaryButtonFixedHeight(
                text = CommonUtils.getStringResource(it),
                espressoTestTag = "CommissionChargersConnectButton",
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

        // Same rule as the connect button: no resource id, no link button. The 48.dp bottom
        // padding keeps it clear of the screen edge as the last child.
        uploadButtonText?.let {
            LinkButtonFixedHeight(
                text = CommonUtils.getStringResource(it),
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
