/*
 * Builds the access-codes screen of the locations flow in Compose. accessCodesScreen collects the
 * view model's uiState and passes its mode down. The top bar picks its trailing action and tag
 * from the mode. modeBody shows the location list in view or edit mode and the digit fields in add
 * mode. accessCodesContent shows the next button in add mode and the add-code button otherwise.
 * User actions go to view-model methods through remembered lambdas, and a spinner covers the
 * content in LOADING mode.
 */
package app.accesscodes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import app.panel.status.CountBadgeButton
import app.panel.status.TitleWithDescription
import app.model.LocationEntity
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import components.contentPadding
import components.screenPadding
import util.formatPrice

// Restored from decompiled Compose: the same layout, modifiers, strings, ids and test tags, without
// the compiler's group/skip bookkeeping. The semantics lambdas of the original captured nothing and
// their bodies were not in the decompiled source; they are kept as `semantics { }`.

@Composable
fun addCodesTitle() {
    // The title padding is set on the start and end only, so this call adds no vertical space
    // around the title.
    val titlePadding = AppDimens.titlePadding
    TitleWithDescription(
        Modifier.padding(start = titlePadding, end = titlePadding),
        stringResource(R.string.add_location_add_codes_title),
        "accessCodesAddCodesTitle"
    )
}

@Composable
fun addCodeButton(
    locationMode: LocationsScreenMode?,
    onAddCodeClick: () -> Unit
) {
    // accessCodesContent calls this in every mode except ADD_LOCATION, so this check is what hides
    // the button in EDIT_LOCATIONS, LOADING or a null mode. Switching between view and edit fades
    // the button in and out instead of removing it at once.
    AnimatedVisibility(
        locationMode == LocationsScreenMode.VIEW_LOCATIONS,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The arguments are passed in order: the modifier, the label, the test tag
        // "accessCodesAddCodeButton" and the click callback. The bottom padding keeps the button
        // off the screen edge.
        CountBadgeButton(
            Modifier.fillMaxWidth().contentPadding().padding(bottom = AppDimens.bottomPadding),
            stringResource(R.string.add_location_add_codes_add_code_button),
            "accessCodesAddCodeButton",
            onAddCodeClick
        )
    }
}

/**
 * Stacks a label, a hint and the digit row. The label and hint only use horizontal field padding
 * and shared typography, while index and the callback go unchanged to accessCodeField.
 */
@Composable
fun accessCodeFields(
    index: Int,
    onAccessCodeValueChanged: (Int, String) -> Unit
) {
    val fieldPadding = AppDimens.fieldPadding
    val labelPadding = Modifier.padding(horizontal = fieldPadding)

    val labelModifier = labelPadding.semantics { }
    val label = stringResource(R.string.add_location_add_codes_access_code_label)
    val textStyle = AppTypography.bodyText
    Text(label, labelModifier, style = textStyle)

    // The 4dp top padding keeps the hint close under the label. The bottom padding separates it
    // from the digit row.
    val hintPadding = Modifier.padding(fieldPadding, 4.dp, fieldPadding, AppDimens.bottomPadding)

    val hintModifier = hintPadding.semantics { }
    Text(
        stringResource(R.string.add_location_add_codes_access_code_hint),
        hintModifier,
        style = textStyle
    )

    accessCodeField(index, onAccessCodeValueChanged)
}

/** One single-digit field per access-code slot; [index] is the slot to fill next. */
@Composable
private fun accessCodeField(index: Int, onAccessCodeValueChanged: (Int, String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = AppDimens.fieldPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
    ) {
        // There are exactly five slots, numbered 0 to 4, and each slot number is what the callback
        // reports as its index.
        for (slot in 0 until 5) {
            // Each slot's text lives in this composition-local state, not in the view model. The
            // loop count is fixed, so every slot keeps its own remembered value across
            // recompositions. The view model only hears about edits through the callback.
            var digit by remember { mutableStateOf("") }
            // takeLast(1) keeps only the newest character and the digit filter drops anything
            // else. If a slot holds "3" and the user types 7, the value "37" becomes "7". Pasting
            // "1a" gives "a", which filters to "", so the slot clears and "" is reported. A slot
            // is enabled if its number is at most index or it already holds a digit. With index 2,
            // slots 0 to 2 are editable and empty slots 3 and 4 are disabled.
            OutlinedTextField(
                value = digit,
                onValueChange = { value ->
                    val newDigit = value.takeLast(1).filter { it.isDigit() }
                    digit = newDigit
                    onAccessCodeValueChanged(slot, newDigit)
                },
                modifier = Modifier.weight(1f).testTag("accessCodeField$slot"),
                singleLine = true,
                isError = false,
                enabled = slot <= index || digit.isNotEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
    }
}

/**
 * Picks the bottom action from the mode. ADD_LOCATION gets the next button, and any other mode,
 * including null and LOADING, goes to addCodeButton.
 */
@Composable
fun accessCodesContent(
    locationMode: LocationsScreenMode?,
    viewModel: LocationsV2ViewModel
) {
    if (locationMode == LocationsScreenMode.ADD_LOCATION) {
        nextButton(viewModel)
    } else {
        // Keying remember on viewModel hands addCodeButton the same lambda instance across
        // recompositions, as long as the view model does not change.
        val onClick = remember(viewModel) { { viewModel.onAddCodeClicked() } }
        addCodeButton(locationMode, onClick)
    }
}

/**
 * One list row: name and price on the left. On the right it shows a delete button in
 * EDIT_LOCATIONS, a bordered code in VIEW_LOCATIONS, and nothing in any other mode.
 */
@Composable
fun locationItem(
    locationMode: LocationsScreenMode?,
    onDeleteClick: (LocationEntity) -> Unit,
    item: LocationEntity
) {
    val modifierCompanion = Modifier
    val element = modifierCompanion.contentPadding().fillMaxWidth()

    // Outer column
    Column(element, Arrangement.Top, Alignment.Start) {
        // Row holding the details column and the trailing action
        val element3 = modifierCompanion.fillMaxWidth().padding(vertical = AppDimens.itemVerticalPadding)

        Row(element3, Arrangement.SpaceBetween, Alignment.CenterVertically) {
            // Details column with name and price
            Column(modifierCompanion, Arrangement.Top, Alignment.Start) {
                val nameModifier = modifierCompanion.semantics { }
                // A null favouriteName is shown as an empty string, so the row still keeps its
                // place and its price line.
                val locationName = item.favouriteName ?: ""
                val textStyle = AppTypography.bodyText

                Text(locationName, nameModifier, style = textStyle)

                Spacer(modifierCompanion.height(AppDimens.itemSpacing))

                val priceModifier = modifierCompanion.semantics { }

                // A null price is formatted as 0.0 in the item's unit, not hidden.
                Text(
                    formatPrice(
                        LocalContext.current,
                        PriceModel(item.chargingRate?.toDouble() ?: 0.0, item.chargingType),
                        4
                    ),
                    priceModifier,
                    AppColors.priceTextColor,
                    style = textStyle
                )
            }

            // SpaceBetween in the row puts this trailing element at the far end, away from the
            // details column.
            if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
                val modifier11 = modifierCompanion.semantics { }

                // The delete action captures both the item and the callback, so a click never
                // deletes a stale item.
                val deleteLambda = remember(item, onDeleteClick) { { onDeleteClick(item) } }

                TextButton(deleteLambda, modifier11) {
                    Icon(Icons.Filled.Delete, contentDescription = null, tint = AppColors.accentDanger)
                }
            } else if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) {
                val lowestCode = item.locationCode

                // The code box is drawn only for a non-empty code.
                if (lowestCode != null && lowestCode.length != 0) {
                    // The border is 1dp with rounded corners, and the 8dp padding after it puts
                    // space between the border and the code text.
                    val codeModifier = modifierCompanion
                        .border(1.0f.dp, AppColors.codeBorderColor, RoundedCornerShape(AppDimens.codeCornerRadius))
                        .padding(8.0f.dp)

                    Text(
                        lowestCode,
                        codeModifier.semantics { },
                        style = AppTypography.bodyText
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun accessCodesScreen(viewModel: LocationsV2ViewModel) {
    // The value is cast to a nullable UiState, so a null state or null mode gives a null
    // locationMode. A null mode falls into every else branch below: no trailing button, no body,
    // and a hidden add-code button.
    val locationMode = (viewModel.uiState.collectAsState().value as UiState?)?.mode

    val modifierCompanion = Modifier

    // testTagsAsResourceId makes the testTag strings of all descendants visible as resource ids to
    // UI automation tools.
    val modifier = modifierCompanion.fillMaxSize().semantics { testTagsAsResourceId = true }

    // Root box
    Box(modifier, Alignment.TopStart) {
        // Main column
        val modifier3 = modifierCompanion.screenPadding().padding(bottom = AppDimens.bottomPadding)

        // SpaceBetween puts the header column at the top and accessCodesContent at the bottom of
        // the padded area.
        Column(modifier3, Arrangement.SpaceBetween, Alignment.Start) {
            // Header column
            Column(modifierCompanion.wrapContentHeight(), Arrangement.Top, Alignment.Start) {
                // This integer is passed to topBar as a drawable resource and loaded there with
                // painterResource.
                val icon = 2131231062

                // A trailing text exists only in the edit and view modes; any other mode passes null.
                val title = when (locationMode) {
                    LocationsScreenMode.EDIT_LOCATIONS -> 2132017526
                    LocationsScreenMode.VIEW_LOCATIONS -> 2132017543
                    else -> null
                }

                // The back action is the same in every mode.
                val onBackClicked2 = viewModel::onViewLocationsBackClicked

                // This choice goes with the trailing text and tag: EDIT_LOCATIONS gets the done
                // handler and VIEW_LOCATIONS the edit handler. Any other mode gets a no-op, which
                // is never shown because the trailing text is null there.
                val received: () -> Unit = if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
                    viewModel::onEditLocationsDoneClicked
                } else if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) {
                    viewModel::onViewLocationsEditClicked
                } else { {} }

                // The empty tag for other modes goes unused, because topBar draws a spacer instead
                // of the button when the trailing text is null.
                val parameters2 = if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
                    "AccessCodesDoneTextButton"
                } else {
                    if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) "AccessCodesEditTextButton"
                    else ""
                }

                // The mode-dependent integer goes to topBar's trailingText parameter, and the last
                // argument fills its title parameter with null.
                topBar(
                    icon,
                    title,
                    onBackClicked2,
                    received,
                    "locationsBackButton",
                    parameters2,
                    null
                )

                addCodesTitle()

                modeBody(
                    locationMode,
                    viewModel
                )
            }

            accessCodesContent(
                locationMode,
                viewModel
            )
        }

        // It is drawn after the column inside the Box, so it sits on top, centred, while the
        // screen content stays composed underneath.
        if (locationMode == LocationsScreenMode.LOADING) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

/**
 * The screen's top bar: the back icon tagged [backTestTag], and the optional trailing text
 * [trailingText] (a string resource) tagged [trailingTestTag] that runs [onTrailingClick].
 */
@Composable
private fun topBar(
    icon: Int,
    trailingText: Int?,
    onBackClick: () -> Unit,
    onTrailingClick: () -> Unit,
    backTestTag: String,
    trailingTestTag: String,
    title: String?
) {
    // Puts the back control on the left and the title text in the middle taking the remaining
    // width. On the right it puts either the trailing button or a spacer the width of the icon.
    Row(
        Modifier.fillMaxWidth().padding(vertical = AppDimens.spacingS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click and the test tag are on the whole back row, so tapping either the icon or the
        // "back" text runs onBackClick.
        Row(Modifier.testTag(backTestTag).clickable { onBackClick() }, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(AppDimens.iconSize)
            )
            Text(stringResource(R.string.back), style = AppTypography.textButton, color = AppColors.textButton)
        }
        // weight(1f) makes this text take all the leftover width, which pushes the trailing
        // element to the end. A null title shows as empty text but still takes up that space.
        Text(title.orEmpty(), Modifier.weight(1f).padding(horizontal = AppDimens.spacingS), style = AppTypography.title)
        if (trailingText != null) {
            TextButton(onTrailingClick, Modifier.testTag(trailingTestTag)) {
                Text(stringResource(trailingText), style = AppTypography.textButton, color = AppColors.textButton)
            }
        } else {
            Spacer(Modifier.width(AppDimens.iconSize))
        }
    }
}

/**
 * items is given no key, so rows are matched by position. The delete lambda in locationItem is
 * keyed on the item, so it is rebuilt when a position shows a different entity.
 */
@Composable
fun locationList(
    locationMode: LocationsScreenMode?,
    locations: List<LocationEntity>,
    onDeleteClick: (LocationEntity) -> Unit
) {
    val element = Modifier.fillMaxWidth()

    LazyColumn(element) {
        items(locations) { item ->
            locationItem(locationMode, onDeleteClick, item)
        }
    }
}

@Composable
fun nextButton(viewModel: LocationsV2ViewModel) {
    // The cast is nullable, so a missing state gives null. Only ENABLED turns the button on; null
    // or any other value leaves it disabled.
    val buttonEnabledState =
        (viewModel.nextButtonState.collectAsState().value as NextButtonState?)?.buttonEnabledState

    val modifierCompanion = Modifier
    val sidePadding = 22.0f.dp

    // The padding is 22dp on each side, 30dp at the bottom and none on top, and it is applied
    // before fillMaxWidth.
    val modifier = modifierCompanion.padding(sidePadding, 0.dp, sidePadding, 30.0f.dp).fillMaxWidth()

    val modifier2 = modifier.semantics { }
    val text = stringResource(R.string.add_location_add_codes_next_button)

    val onClick = remember(viewModel) { { viewModel.onNextClicked() } }

    CountBadgeButton(
        modifier2,
        text,
        "accessCodesNextButtonText",
        onClick,
        buttonEnabledState == ButtonEnabledState.ENABLED
    )
}

@Composable
fun modeBody(locationMode: LocationsScreenMode?, viewModel: LocationsV2ViewModel) {
    // The locations flow is collected before the when, starting from an empty list, so it is
    // collected in every mode, even modes that do not show the list.
    val stateFlow = viewModel.locations.collectAsState(emptyList<LocationEntity>())

    when (locationMode) {
        LocationsScreenMode.EDIT_LOCATIONS, LocationsScreenMode.VIEW_LOCATIONS -> {
            val value = stateFlow.value

            // Remembered per view model, so locationList gets the same delete callback instance
            // across recompositions.
            val expression18 = remember(viewModel) { { item: LocationEntity -> viewModel.onDeleteLocation(item) } }
            locationList(locationMode, value, expression18)
        }

        LocationsScreenMode.ADD_LOCATION -> {
            // Forwards each slot number and its filtered digit (or "" when cleared) straight to
            // the view model.
            val onValueChanged = remember(viewModel) { { index: Int, value: String -> viewModel.onAccessCodeChanged(index, value) } }
            // The index is read fresh from the view model on each run.
            accessCodeFields(viewModel.accessCodeIndex, onValueChanged)
        }

        else -> {}
    }
}
