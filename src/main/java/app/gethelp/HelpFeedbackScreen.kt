/*
 * Builds a help and feedback screen in Jetpack Compose. HelpScreen reads UI state from
 * GetHelpViewModel and VehicleInfoViewModel and maps it onto the parameters of FeedbackContent,
 * which lays out the form. FeedbackContent keeps the user's entries (make and model text, the two
 * checkbox choices, the description and the extra single-line field) in its own remembered state.
 * It passes them all to onSubmitClicked only when the continue button is pressed. Dropdown edits
 * go both into that local state and up to VehicleInfoViewModel, whose lists and expansion flags
 * come back down as parameters. A progress spinner and GetHelpCardContent are layered over the
 * form, driven by the view model's loading and submitted flags.
 */
package app.gethelp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elmetec.android.xealnfc.R
import app.components.GetStartedButton
import app.components.IconMessageDialog
import app.components.LabeledEdgePadding
import app.components.appColors
import app.components.pageContainer
import app.components.screenPadding
import app.panel.status.withHorizontalPadding
import androidx.compose.foundation.layout.imePadding as keyboardPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography as AppText
import app.vehicleinfo.VehicleDropdownField
import app.vehicleinfo.VehicleInfoViewModel

/**
 * Multi-line description field that owns its text and reports every edit upward. The caller's
 * value is never read back, so a parent cannot clear or prefill it. The text starts empty and
 * returns to empty whenever this composable leaves and re-enters composition.
 */
@Composable
fun FeedbackTextField(
    onFeedbackValueChanged: (String) -> Unit,
    focusRequester: FocusRequester,
) {
    // The text field's state is kept local to this function.
    var feedbackValue by remember { mutableStateOf("") }

    // The local value is set before the callback so the field shows the keystroke even if the
    // caller ignores it. For example, typing "ab" calls onFeedbackValueChanged with "a" and then
    // with "ab".
    OutlinedTextField(
        value = feedbackValue,
        onValueChange = {
            feedbackValue = it
            onFeedbackValueChanged(feedbackValue)
        },
        modifier = Modifier
            .fillMaxWidth()
            .withHorizontalPadding()
            .focusable(enabled = true)
            .focusRequester(focusRequester),
        textStyle = AppText.body,
        placeholder = {
            Text(text = stringResource(id = R.string.feedback_placeholder))
        },
        minLines = 3,
        shape = RoundedCornerShape(AppDimens.spacing),
        colors = OutlinedTextFieldDefaults.appColors(),
    )
}

/**
 * Maps state from the two view models onto FeedbackContent and turns its UI callbacks into
 * view-model calls. Parameters are passed by position of meaning, not by name. The make and model
 * dropdown expansion flags arrive as showCallCheckbox and showEmailCheckbox. The loading flag
 * arrives as showContactSection, and submitted arrives as emailChecked.
 */
@Composable
internal fun HelpScreen(
    getHelpViewModel: GetHelpViewModel,
    vehicleInfoViewModel: VehicleInfoViewModel,
    focusRequester: FocusRequester,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value below makes this function recompose whenever either flow emits.
    val vehicleInfoUiState = vehicleInfoViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val getHelpUiState = getHelpViewModel.uiState.collectAsStateWithLifecycle()
    // The phone button and the close icon do not navigate here. They clear supportEvent and
    // successEvent on GetHelpViewModel. Submission is handed to a SubmitClickListener built around
    // the same view model, which receives the six form values in the order FeedbackContent passes
    // them.
    FeedbackContent(
        showContactSection = getHelpUiState.value.loading,
        vehicleMakes = vehicleInfoUiState.value.vehicleMakeList,
        vehicleModels = vehicleInfoUiState.value.vehicleModelList,
        selectedMake = vehicleInfoViewModel.getMake(),
        selectedModel = vehicleInfoViewModel.modelText.value,
        showCallCheckbox =
            vehicleInfoUiState.value.isVehicleMakeDropdownExpanded,
        showEmailCheckbox =
            vehicleInfoUiState.value.isVehicleModelDropdownExpanded,
        sendMessageDescription =
            getHelpUiState.value.sendMessageDescription,
        onPhoneNumberClicked = {
            getHelpViewModel.supportEvent.value = null
        },
        onMakeValueChange = {
            vehicleInfoViewModel.onVehicleMakeTextChanged(it)
        },
        onMakeDismissListRequest = {
            vehicleInfoViewModel.onDismissVehicleMakeList()
        },
        onMakeDropdownMenuClick = {
            vehicleInfoViewModel.onVehicleMakeSelected(it)
        },
        onModelValueChange = {
            vehicleInfoViewModel.onVehicleModelTextChanged(it)
        },
        onModelDismissListRequest = {
            vehicleInfoViewModel.onDismissVehicleModelList()
        },
        onModelDropdownMenuClick = {
            vehicleInfoViewModel.onVehicleModelSelected(
                it,
            )
        },
        onSubmitClicked = SubmitClickListener(getHelpViewModel),
        onCancelClicked = {
            getHelpViewModel.successEvent.value = null
        },
        focusRequester = focusRequester,
        callChecked = getHelpUiState.value.showPhoneNumber,
        emailChecked = getHelpUiState.value.submitted,
    )
}

/**
 * Stateless towards the view models. Everything the user enters is held in remember blocks inside
 * the scrolling column and leaves this function only through onSubmitClicked or the per-edit
 * dropdown callbacks. callChecked and emailChecked come from the caller. They are separate from
 * the local checkbox state passed to ContactMethodCheckboxes.
 */
@Composable
fun FeedbackContent(
    showContactSection: Boolean,
    vehicleMakes: List<String>,
    vehicleModels: List<String>,
    selectedMake: String,
    selectedModel: String,
    showCallCheckbox: Boolean,
    showEmailCheckbox: Boolean,
    sendMessageDescription: String,
    onPhoneNumberClicked: () -> Unit,
    onMakeValueChange: (String) -> Unit,
    onMakeDismissListRequest: () -> Unit,
    onMakeDropdownMenuClick: (String) -> Unit,
    onModelValueChange: (String) -> Unit,
    onModelDismissListRequest: () -> Unit,
    onModelDropdownMenuClick: (String) -> Unit,
    onSubmitClicked: (String, String, Boolean, Boolean, String, String) -> Unit,
    onCancelClicked: () -> Unit,
    focusRequester: FocusRequester,
    callChecked: Boolean,
    emailChecked: Boolean,
) {
    // The Box stacks the two AnimatedVisibility overlays on top of the form column. They are
    // declared after it so they draw above it.
    Box {
        Column(
            modifier = Modifier.pageContainer(),
        ) {
            // The close icon calls onCancelClicked, the same callback used to dismiss the card
            // overlay below.
            IconMessageDialog(
                iconId = R.drawable.ic_close_icon,
                iconDescription = stringResource(id = R.string.back_button),
                iconContentDescription = "BackButton",
                onDismissButtonClicked = onCancelClicked,
            )
            // Scrolling is applied before the keyboard padding, so the form can still be scrolled
            // to reach fields that the IME inset would otherwise cover.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .screenPadding()
                        .verticalScroll(rememberScrollState())
                        .keyboardPadding(),
            ) {
                // These remembered values belong to this column's composition. They survive
                // recomposition but are lost if FeedbackContent leaves composition. They are not
                // saved across configuration changes because remember, not rememberSaveable, is
                // used.
                var showPhoneNumberText by remember { mutableStateOf(false) }
                var showEmailClickable by remember { mutableStateOf(false) }
                var email by remember { mutableStateOf("") }
                var phoneNumber by remember { mutableStateOf("") }
                // Mirrors the text in FeedbackTextField, which reports each edit here. It is sent
                // as the last argument on submit.
                var description by remember { mutableStateOf("") }
                // Backs the optional single-line field shown below the checkboxes. It is sent as
                // the fifth submit argument and keeps its text even while that field is hidden.
                var getHelpSpokeDescription by remember { mutableStateOf("") }
                Text(
                    text = stringResource(id = R.string.support_number),
                    modifier = Modifier.fillMaxWidth().semantics { heading() },
                    style = AppText.title,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                Text(
                    text = stringResource(id = R.string.dont_call_us_text_instead),
                    modifier = Modifier.fillMaxWidth().semantics { },
                    style = AppText.body,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                // Only the right-hand button is configured. Tapping it calls onPhoneNumberClicked,
                // which HelpScreen wires to clearing supportEvent.
                LabeledEdgePadding(
                    modifier = Modifier.wrapContentWidth(),
                    rightButtonText = stringResource(id = R.string.contact_support),
                    rightButtonTestTag = "PhoneNumberButton",
                    onRightButtonClicked = onPhoneNumberClicked,
                    rightButtonColor = AppColors.accent,
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                Text(
                    text = stringResource(id = R.string.describe_your_problem_text),
                    modifier = Modifier.fillMaxWidth().semantics { heading() },
                    style = AppText.title,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                // Body text supplied by the caller from GetHelpViewModel state rather than a
                // string resource, so it can change without recomposing from resources.
                Text(
                    text = sendMessageDescription,
                    modifier = Modifier.fillMaxWidth().semantics { },
                    style = AppText.body,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                // The shared focusRequester lets the caller move focus into this field.
                FeedbackTextField(
                    onFeedbackValueChanged = { description = it },
                    focusRequester = focusRequester,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                // Typed text for the make is stored in email, and typed text for the model in
                // phoneNumber. These become the first two arguments of onSubmitClicked. Picking an
                // item from a dropdown also stores it in the matching variable before passing it
                // to the view model, so submit sends the last typed or picked value.
                VehicleSelectors(
                    vehicleMakes = vehicleMakes,
                    vehicleModels = vehicleModels,
                    selectedMake = selectedMake,
                    selectedModel = selectedModel,
                    showModelField = showCallCheckbox,
                    showEmailField = showEmailCheckbox,
                    onMakeValueChange = {
                        email = it
                        onMakeValueChange(it)
                    },
                    onMakeDismissListRequest = onMakeDismissListRequest,
                    onMakeDropdownMenuClick = {
                        email = it
                        onMakeDropdownMenuClick(it)
                    },
                    onModelValueChange = {
                        phoneNumber = it
                        onModelValueChange(it)
                    },
                    onModelDismissListRequest = onModelDismissListRequest,
                    onModelDropdownMenuClick = {
                        phoneNumber = it
                        onModelDropdownMenuClick(it)
                    },
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                // The checkboxes are driven by local state, not by the callChecked or emailChecked
                // parameters. Toggling them only changes what is sent on submit and whether the
                // extra field below appears.
                ContactMethodCheckboxes(
                    callChecked = showPhoneNumberText,
                    emailChecked = showEmailClickable,
                    onCallCheckedChange = { showPhoneNumberText = it },
                    onEmailCheckedChange = { showEmailClickable = it },
                )
                // Both flags must be true. For example, with callChecked true from the view model
                // but the local call checkbox unticked, the field stays hidden. It also stays
                // hidden if the checkbox is ticked while callChecked is false.
                if (callChecked && showPhoneNumberText) {
                    Spacer(modifier = Modifier.height(AppDimens.spacing))
                    Text(text = stringResource(id = R.string.email_label))
                    Spacer(modifier = Modifier.height(AppDimens.spacing))
                    // Fixed to exactly one line by setting both minLines and maxLines to 1. It
                    // attaches the same focusRequester that was passed to FeedbackTextField.
                    OutlinedTextField(
                        value = getHelpSpokeDescription,
                        onValueChange = { getHelpSpokeDescription = it },
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .withHorizontalPadding()
                                .focusable(enabled = true)
                                .focusRequester(focusRequester),
                        textStyle = AppText.body,
                        maxLines = 1,
                        minLines = 1,
                        shape = RoundedCornerShape(AppDimens.spacing),
                        colors = OutlinedTextFieldDefaults.appColors(),
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.spacing))
                Spacer(modifier = Modifier.weight(1f))
                // Disabled while showContactSection (the loading flag from HelpScreen) is true, so
                // a second submit cannot start while the spinner is shown. The click reads the
                // current local values at the moment of the tap.
                GetStartedButton(
                    modifier = Modifier.fillMaxWidth(),
                    buttonText = stringResource(id = R.string.btn_text_continue),
                    buttonTestTag = "feedbackContinueButton",
                    onButtonClick = {
                        onSubmitClicked(
                            email,
                            phoneNumber,
                            showPhoneNumberText,
                            showEmailClickable,
                            getHelpSpokeDescription,
                            description,
                        )
                    },
                    enabled = !showContactSection,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacing))
            }
        }
        // The spinner fades in over the form while loading is true. Only the button is disabled,
        // so the rest of the form stays interactive underneath.
        AnimatedVisibility(
            visible = showContactSection,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CircularProgressIndicator()
        }
        // Shown when emailChecked, fed from the submitted flag, is true. Dismissing it calls
        // onCancelClicked, which clears successEvent.
        AnimatedVisibility(
            visible = emailChecked,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            GetHelpCardContent(onDismiss = onCancelClicked)
        }
    }
}

/**
 * Stateless pair of checkboxes. The caller owns both checked values and must feed each change back
 * through the two callbacks, otherwise a tap has no visible effect. The intro text is emitted
 * directly into the caller's layout, so it stacks only because FeedbackContent calls this from a
 * Column.
 */
@Composable
fun ContactMethodCheckboxes(
    callChecked: Boolean,
    emailChecked: Boolean,
    onCallCheckedChange: (Boolean) -> Unit,
    onEmailCheckedChange: (Boolean) -> Unit,
) {
    Text(text = stringResource(id = R.string.do_not_call_us_text), style = AppText.body)
    // Each inner row takes weight 1f, so the two options split the width evenly regardless of
    // label length.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = callChecked,
                onCheckedChange = onCallCheckedChange,
                colors = AppColors.checkboxColors(),
            )
            Text(stringResource(id = R.string.i_can_get_calls), style = AppText.label)
        }
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = emailChecked,
                onCheckedChange = onEmailCheckedChange,
                colors = AppColors.checkboxColors(),
            )
            Text(stringResource(id = R.string.please_show_my_email_instead), style = AppText.label)
        }
    }
}

/**
 * Make and model dropdown fields shown side by side.
 */
@Composable
fun VehicleSelectors(
    vehicleMakes: List<String>,
    vehicleModels: List<String>,
    selectedMake: String,
    selectedModel: String,
    showModelField: Boolean,
    showEmailField: Boolean,
    onMakeValueChange: (String) -> Unit,
    onMakeDismissListRequest: () -> Unit,
    onMakeDropdownMenuClick: (String) -> Unit,
    onModelValueChange: (String) -> Unit,
    onModelDismissListRequest: () -> Unit,
    onModelDropdownMenuClick: (String) -> Unit,
) {
    // Both fields are fully controlled by the caller. The shown text comes from selectedMake and
    // selectedModel, and the menus open according to showModelField and showEmailField. Typing or
    // picking calls the callbacks, and the display changes only when the caller passes new values
    // back.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    ) {
        // The make field gets end padding of AppDimens.itemSpacing to separate it from the model
        // field. Both have weight 1f, so each takes half of the remaining width.
        VehicleDropdownField(
            modifier =
            Modifier
                .weight(1f)
                .padding(end = AppDimens.itemSpacing),
            selectedValue = selectedMake,
            expanded = showModelField,
            onValueTextChange = onMakeValueChange,
            onDismissDropdownMenuRequest = onMakeDismissListRequest,
            onDropdownMenuValueClick = onMakeDropdownMenuClick,
            label = stringResource(id = R.string.vehicle_make_label),
            labelTag = "feedbackMakeLabel",
            placeHolder = stringResource(id = R.string.vehicle_make_placeholder),
            placeholderTag = "feedbackMakePlaceholder",
            dropdownMenuList = vehicleMakes,
        )
        // showEmailField controls whether the model menu is expanded. HelpScreen passes the model
        // dropdown's expansion flag through it.
        VehicleDropdownField(
            modifier = Modifier.weight(1f),
            selectedValue = selectedModel,
            expanded = showEmailField,
            onValueTextChange = onModelValueChange,
            onDismissDropdownMenuRequest = onModelDismissListRequest,
            onDropdownMenuValueClick = onModelDropdownMenuClick,
            label = stringResource(id = R.string.vehicle_model_label),
            labelTag = "feedbackModelLabel",
            placeHolder = stringResource(id = R.string.vehicle_model_placeholder),
            placeholderTag = "feedbackModelPlaceholder",
            dropdownMenuList = vehicleModels,
        )
    }
}
