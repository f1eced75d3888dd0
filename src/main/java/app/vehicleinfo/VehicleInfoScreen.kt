/*
 * Renders a form for entering a vehicle make and an optional model, with a header bar and a save
 * button. VehicleInfoScreen collects the view model's UI state and hands each value, plus view
 * model method references, to VehicleInfoForm. VehicleInfoForm and VehicleDropdownField hold no
 * input state of their own; their only local state is the scroll position. Typing or picking from
 * a list calls back into the view model, and the UI changes only when the view model publishes new
 * state or changes the values read from it. Each dropdown's open or closed state also comes from
 * the view model.
 */
package app.vehicleinfo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.panel.status.CountBadgeButton
import app.panel.status.IconMessageDialog
import app.panel.status.blockClickThrough
import app.panel.status.withBorder
import app.panel.status.withHorizontalPadding
import modifiers.withBottomPadding
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun VehicleInfoScreen(
    viewModel: VehicleInfoViewModel,
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the STARTED
    // state; each new emission recomposes the form with fresh values.
    val stateObserver: State<VehicleInfoUiState> =
        viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The selected make and model text are read straight from the view model, not from the
    // collected state object, so they update the field only if the view model exposes them in a
    // form Compose observes.
    VehicleInfoForm(
        vehicleMakes = stateObserver.value.vehicleMakeList,
        vehicleModels = stateObserver.value.vehicleModelList,
        title = stateObserver.value.title,
        isSkipVisible = stateObserver.value.isSkipVisible,
        isOnboarding = stateObserver.value.isOnboarding,
        saveButtonText = stateObserver.value.saveButtonText,
        saveButtonEnabled = stateObserver.value.saveButtonEnabled,
        selectedMake = viewModel.make,
        selectedModel = viewModel.modelText.value,
        isModelVisible = stateObserver.value.isModelVisible,
        isVehicleMakeDropdownExpanded = stateObserver.value.isVehicleMakeDropdownExpanded,
        isVehicleModelDropdownExpanded = stateObserver.value.isVehicleModelDropdownExpanded,
        onMakeValueChange = viewModel::setMake,
        onMakeDismissListRequest = viewModel::showHideVehicleMakeList,
        onMakeDropdownMenuClick = viewModel::onVehicleMakeSelected,
        onModelValueChange = viewModel::setModel,
        onModelDismissListRequest = viewModel::showHideVehicleModelList,
        onModelDropdownMenuClick = viewModel::onVehicleModelSelected,
        onSaveButtonClicked = viewModel::saveVinfo,
        onSkipClicked = viewModel::onSkipClicked,
        onBackClicked = viewModel::navigateBack,
    )
}

/**
 * The form is stateless: it shows exactly the values passed in and reports every user action
 * through the lambdas, so it can be previewed or tested with plain values.
 */
@Composable
fun VehicleInfoForm(
    vehicleMakes: List<String>,
    vehicleModels: List<String>,
    title: String,
    isSkipVisible: Boolean,
    isOnboarding: Boolean,
    saveButtonText: String,
    saveButtonEnabled: Boolean,
    selectedMake: String,
    selectedModel: String,
    isModelVisible: Boolean,
    isVehicleMakeDropdownExpanded: Boolean,
    isVehicleModelDropdownExpanded: Boolean,
    onMakeValueChange: (String) -> Unit,
    onMakeDismissListRequest: () -> Unit,
    onMakeDropdownMenuClick: (String) -> Unit,
    onModelValueChange: (String) -> Unit,
    onModelDismissListRequest: () -> Unit,
    onModelDropdownMenuClick: (String) -> Unit,
    onSaveButtonClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .blockClickThrough()
    ) {
        // During onboarding the back chevron is hidden because the leading icon is null. The Skip
        // text appears only when isSkipVisible is true. Both flags are independent, so a screen
        // can show both, one or neither.
        IconMessageDialog(
            leadingIcon = if (isOnboarding) null else R.drawable.chevron_left,
            trailingText = if (isSkipVisible) R.string.skip else null,
            leadingIconTestTag = "vehicleInfoBack",
            trailingContentTestTag = "vehicleInfoSkip",
            onLeadingIconClicked = onBackClicked,
            onTrailingContentClicked = onSkipClicked,
        )

        // The content scrolls vertically, so the save button can still be reached when the fields
        // and any open text take more room than the screen has. SpaceEvenly spreads the field
        // group and the button apart.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .withHorizontalPadding(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Column {
                // Marking the title as a heading lets screen readers jump to it when moving
                // between headings.
                Text(
                    text = title,
                    style = AppTypography.title,
                    textAlign = TextAlign.Start,
                    modifier =
                    Modifier.padding(
                        bottom = AppDimens.titleBottomPadding
                    ).semantics { heading() }
                )
                Text(
                    text = stringResource(R.string.vehicle_info_support_text),
                    style = AppTypography.body,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(
                        bottom = AppDimens.subtitleBottomPadding
                    ).semantics { }
                )

                // The make field passes no supporting text, so its label row shows the label
                // alone. The field lists all makes the view model supplies.
                VehicleDropdownField(
                    modifier = Modifier.wrapContentHeight(),
                    selectedValue = selectedMake,
                    expanded = isVehicleMakeDropdownExpanded,
                    onValueTextChange = onMakeValueChange,
                    onDismissDropdownMenuRequest = onMakeDismissListRequest,
                    onDropdownMenuValueClick = onMakeDropdownMenuClick,
                    label = stringResource(R.string.vehicle_make),
                    supportingText = null,
                    labelTag = "vehicleInfoMakeLabel",
                    placeHolder = stringResource(R.string.charger_field_error_select_make),
                    placeholderTag = "vehicleInfoMakePlaceholder",
                    dropdownMenuList = vehicleMakes
                )

                // The model field fades in or out as isModelVisible changes. While it is hidden it
                // is not composed, so its dropdown cannot open.
                AnimatedVisibility(
                    visible = isModelVisible,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = {
                        VehicleDropdownField(
                            modifier = Modifier.fillMaxWidth(),
                            selectedValue = selectedModel,
                            expanded = isVehicleModelDropdownExpanded,
                            onValueTextChange = onModelValueChange,
                            onDismissDropdownMenuRequest = onModelDismissListRequest,
                            onDropdownMenuValueClick = onModelDropdownMenuClick,
                            label = stringResource(R.string.vehicle_model),
                            supportingText = stringResource(R.string.optional),
                            labelTag = "vehicleInfoModelLabel",
                            placeHolder = stringResource(R.string.charger_field_error_select_model),
                            placeholderTag = "vehicleInfoModelPlaceholder",
                            dropdownMenuList = vehicleModels
                        )
                    },
                )
            }
            // Save is enabled only when the view model says so. Its text also comes from state, so
            // the same button can read differently, for example between onboarding and later
            // edits.
            CountBadgeButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .withBottomPadding(),
                enabled = saveButtonEnabled,
                onClick = onSaveButtonClicked,
                text = saveButtonText,
                testTagValue = "vehicleInfoContinueButton"
            )

        }
    }
}

/**
 * The field keeps no state: it shows selectedValue and forwards each edit. The list is open only
 * while expanded is true, and closing it is left to the caller through the dismiss callback.
 */
@Composable
fun VehicleDropdownField(
    modifier: Modifier,
    selectedValue: String,
    expanded: Boolean,
    onValueTextChange: (String) -> Unit,
    onDismissDropdownMenuRequest: () -> Unit,
    onDropdownMenuValueClick: (String) -> Unit,
    label: String,
    supportingText: String? = null,
    labelTag: String?,
    placeHolder: String,
    placeholderTag: String?,
    dropdownMenuList: List<String>
) {
    Column(modifier = modifier) {
        Row {
            Text(
                text = label,
                modifier = Modifier.semantics {
                    // The accessibility description is set to the visible label text. A test tag
                    // is added only when one is given, so callers can pass null to leave it
                    // untagged.
                    contentDescription = label
                    labelTag?.let { testTag = it }
                },
                style = AppTypography.body
            )
            // The supporting text and the gap before it are added only when supportingText is
            // non-null; for example, the model field passes the "optional" string and shows it in
            // the secondary colour.
            supportingText?.let {
                Spacer(Modifier.width(AppDimens.labelSpacing))
                Text(
                    text = it,
                    modifier = Modifier.semantics { contentDescription = it },
                    color = AppColors.secondaryText,
                    style = AppTypography.body,
                )
            }
        }
        Spacer(Modifier.height(AppDimens.labelBottomSpacing))
        // A new TextFieldValue is built on every recomposition with the cursor placed after the
        // last character. For "Tesla" the selection is TextRange(5). Only the text goes back
        // through onValueTextChange, so any cursor move or selection the user makes is replaced by
        // the end position on the next recomposition.
        OutlinedTextField(
            value = TextFieldValue(text = selectedValue, selection = TextRange(selectedValue.length)),
            onValueChange = { onValueTextChange(it.text) },
            modifier = Modifier.fillMaxWidth().withBorder(),
            textStyle = AppTypography.body,
            placeholder = {
                Text(
                    text = placeHolder,
                    modifier = Modifier.semantics { placeholderTag?.let { testTag = it } },
                    color = AppColors.placeholderText,
                    style = AppTypography.body
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(AppDimens.textFieldCornerRadius),
            colors =
            OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.inputText,
                unfocusedTextColor = AppColors.inputText,
                disabledTextColor = AppColors.inputText,
                focusedContainerColor = AppColors.inputBackground,
                unfocusedContainerColor = AppColors.inputBackground,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent
            )
        )
        // Because the popup is not focusable, the text field keeps keyboard focus while the list
        // is open, so the user can keep typing to filter. The second positional argument is the
        // dismiss request, raised for example by a tap outside the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissDropdownMenuRequest,
            properties = PopupProperties(focusable = false),
        ) {
            // Items are shown in the given list order, one per entry, so a duplicate string shows
            // twice. The item's own onClick does nothing; a pick is reported only when the tap
            // lands on the Text, which carries the clickable that passes the item string to the
            // caller.
            dropdownMenuList.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = item,
                            modifier = Modifier.clickable { onDropdownMenuValueClick(item) },
                            color = Color.White,
                            style = AppTypography.body
                        )
                    },
                    onClick = { }
                )
            }
        }
    }
}
