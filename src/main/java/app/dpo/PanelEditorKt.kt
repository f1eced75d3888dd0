/*
 * Builds the Compose screen for mapping a breaker group to a panel and breaker, or for editing a
 * group that is already mapped. groupEditor owns the state: panel name, breaker list, breaker
 * name, group name and charger list. It seeds that state from BreakerGroupDetails and the panel
 * models through breakersForPanel, defaultBreakerName and chargersForBreaker. panelSelector and
 * breakerSelector report each choice through callbacks, and groupEditor then recomputes in order:
 * panel, then breakers, then breaker name, then chargers. Panel and breaker names are matched
 * case-insensitively, and chargerRow renders each charger with an optional remove button.
 */
package app.dpo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.model.BreakerOnlyDataModel
import app.model.PanelDataModel
import app.panel.status.ActionButton
import app.panel.status.CompactActionButton
import app.panel.status.ConfirmationDialog
import app.panel.status.InfoDialog
import app.panel.status.PrimaryButton
import app.panel.status.ScreenTitle
import app.panel.status.ScreenToolbar
import app.panel.status.SectionDivider
import app.panel.status.fullWidthButton
import java.util.LinkedList

/**
 * Shows either a dropdown of the given breakers or, in add-new mode, a free-text field, and
 * forwards every choice or keystroke through onBreakerNameSelected. Its remembered state is
 * created only once per composition key, which is why groupEditor wraps the call in
 * key(breakers.value) to reset it when the breaker list changes.
 */
@Composable
fun breakerSelector(
    selectedName: String?,
    breakers: List<BreakerOnlyDataModel>,
    editable: Boolean,
    onBreakerNameSelected: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // An empty or null selection falls back to the first breaker's name. For example, null with
    // breakers [A, B] yields "A", and null with no breakers yields "".
    val name = if (selectedName.isNullOrEmpty()) {
        if (breakers.isNotEmpty()) breakers.first().breakerEntity.breakerName else ""
    } else {
        selectedName
    }
    val selectedBreakerName = remember { mutableStateOf(name) }
    // The cursor starts at the end of the seeded name, so typing appends to it rather than
    // inserting at the start.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(name, TextRange(name.length, name.length))) }
    // With no breakers to choose from, a new breaker name is typed in
    val isAddingNew = remember { mutableStateOf(breakers.isEmpty()) }

    // Once add-new mode is switched on, nothing here switches it back, so the text field stays
    // until the remembered state is discarded by a key change.
    if (isAddingNew.value) {
        Text(text = stringResource(2132017284), style = AppTypography.sectionTitle)
        Spacer(Modifier.height(AppDimens.spacingS))
        PrefixedTextField(
            Modifier.fillMaxWidth(),
            stringResource(2132017598),
            textFieldValue.value,
            { value ->
                textFieldValue.value = value
                // Every keystroke is reported, so the parent sees partial names and re-evaluates
                // whether saving is allowed after each character.
                selectedBreakerName.value = value.text
                onBreakerNameSelected(value.text)
            },
            focusRequester,
            enabled = editable,
            visualTransformation = PrefixTransformation("Breaker ")
        )
    } else {
        // Keying on the list discards the dropdown's internal state whenever a different breaker
        // list arrives.
        key(breakers) {
            // In read-only mode the option list is empty, so the field only displays the current
            // name.
            val list = if (editable) {
                breakers.map { breaker ->
                    DropdownOption(
                        leftText = breaker.breakerEntity.breakerName,
                        rightText = "${breaker.chargers?.size ?: 0} Chargers"
                    )
                }
            } else {
                emptyList()
            }
            DropdownField(
                Modifier.fillMaxWidth(),
                stringResource(2132017284),
                stringResource(2132017200),
                list,
                DropdownOption(name, null),
                { index: Int ->
                    val selected = breakers[index].breakerEntity.breakerName
                    selectedBreakerName.value = selected
                    onBreakerNameSelected(selected)
                },
                editable,
                {
                    // Switching to add-new clears the name and reports "", so groupEditor's save
                    // check fails until a new name is typed.
                    isAddingNew.value = true
                    selectedBreakerName.value = ""
                    textFieldValue.value = TextFieldValue("")
                    onBreakerNameSelected("")
                }
            )
        }
    }
}

/**
 * Renders one charger as a column of labels beside a column of values. Every test tag is suffixed
 * with chargerName, so tags are unique per row only while charger names are unique. The remove
 * button appears only when editable and simply invokes onClick; the caller decides what removal
 * means.
 */
@Composable
fun chargerRow(
    chargerName: String,
    deviceId: String,
    maxOutput: String,
    editable: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(modifier = Modifier.wrapContentSize()) {
            Column(modifier = Modifier.wrapContentSize()) {
                Text(
                    text = stringResource(2132017328),
                    modifier = Modifier.semantics { testTag = "ChargerNameLabel_$chargerName" },
                    color = AppColors.textSecondary,
                    style = AppTypography.body
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                Text(
                    text = stringResource(2132017324),
                    modifier = Modifier.semantics { testTag = "DeviceIdLabel_$chargerName" },
                    color = AppColors.textSecondary,
                    style = AppTypography.body
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                Text(
                    text = stringResource(2132018007),
                    modifier = Modifier.semantics { testTag = "MaxOutputLabel_$chargerName" },
                    color = AppColors.textSecondary,
                    style = AppTypography.body
                )
            }
            Spacer(Modifier.width(AppDimens.spacingS))
            Column(modifier = Modifier.wrapContentSize()) {
                Text(
                    text = chargerName,
                    modifier = Modifier.semantics { testTag = "ChargerName_$chargerName" },
                    color = AppColors.textPrimary,
                    style = AppTypography.body
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                Text(
                    text = deviceId,
                    modifier = Modifier.semantics { testTag = "DeviceId_$chargerName" },
                    color = AppColors.textPrimary,
                    style = AppTypography.body
                )
                Spacer(Modifier.height(AppDimens.spacingS))
                // chargersForBreaker passes "" when a charger has no slot number, which is shown
                // here as "-".
                Text(
                    text = if (maxOutput.isEmpty()) "-" else maxOutput,
                    modifier = Modifier.semantics { testTag = "MaxOutput_$chargerName" },
                    color = AppColors.textPrimary,
                    style = AppTypography.body
                )
            }
        }
        if (editable) {
            CompactActionButton(
                Modifier.wrapContentWidth(),
                stringResource(2132018330),
                "MapConfigRemoveChargerButton",
                onClick,
                color = AppColors.destructive
            )
        }
    }
}

/**
 * Edits a breaker group's panel, breaker, group name and chargers. When details.panelName is null
 * the screen maps a new group and offers Save. Otherwise it shows an existing mapping that can
 * only be deleted or confirmed. The current values are handed back through onDoneEditGroupClick.
 */
@Composable
fun groupEditor(
    details: BreakerGroupDetails?,
    panelDataModels: List<PanelDataModel>,
    focusRequester: FocusRequester,
    onDoneEditGroupClick: (String, String, String, List<ChargerInfo>) -> Unit,
    onDeleteGroupClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Nothing is rendered without details, and all remembered state below assumes a non-null
    // details.
    if (details == null) return

    val showDeleteChargerDialog = remember { mutableStateOf(false) }
    val showUnableToAddDialog = remember { mutableStateOf(false) }
    val showDeleteGroupDialog = remember { mutableStateOf(false) }
    val mappedMessage = remember { mutableStateOf("") }
    // The stored panel name takes precedence over the panels offered. Otherwise the first panel's name
    // is lowercased and is later matched case-insensitively.
    val panelName = remember {
        mutableStateOf(
            details.panelName
                ?: if (panelDataModels.isNotEmpty()) panelDataModels[0].panelEntity.panelName.lowercase() else ""
        )
    }
    val breakers = remember {
        // Breakers are seeded from whichever panel name was chosen above, using the same
        // case-insensitive lookup.
        mutableStateOf<List<BreakerOnlyDataModel>?>(breakersForPanel(panelName.value, panelDataModels))
    }
    // A stored breaker name wins; otherwise the first breaker with room for a charger is
    // preselected.
    val breakerName = remember { mutableStateOf(defaultBreakerName(details.breakerName, breakers.value)) }
    // The group name field is seeded from totalAmps.
    val groupName = remember { mutableStateOf(details.totalAmps ?: "") }
    val chargerCount = remember { mutableIntStateOf(details.chargers.size) }
    val chargers = remember {
        // The initial charger list merges the breaker's known chargers with the group's own
        // chargers.
        mutableStateOf<List<ChargerInfo>>(
            chargersForBreaker(details, breakerName.value, panelName.value, panelDataModels)
        )
    }
    // For an existing, still-editable mapping this message is rebuilt on every recomposition, for
    // example "C1, C2 is mapped to B3, Panel1.". It stops only after confirming the dialog sets
    // details.editable to false and clears the message.
    if (details.panelName != null && details.editable) {
        mappedMessage.value =
            details.chargers.map { charger -> charger.name }.joinToString(", ") +
                " is mapped to " + details.breakerName + ", " + details.panelName + "."
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            val title = remember {
                // A group with no breaker yet gets the mapping title; otherwise it gets the
                // details title.
                mutableStateOf(if (details.breakerName == null) "Map charger details" else "Group Details")
            }
            // Save starts disabled and is only recomputed inside the selector and text-field
            // callbacks, so untouched seeded values never enable it.
            val saveEnabled = remember { mutableStateOf(false) }

            ScreenToolbar(
                2131231062,
                null,
                {
                    // The toolbar action submits the current values directly, without the
                    // two-charger limit that the Save button checks.
                    onDoneEditGroupClick(panelName.value, breakerName.value, groupName.value, chargers.value)
                },
                {},
                "",
                "",
                breakerName.value
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = AppDimens.spacingL)
            ) {
                ScreenTitle(Modifier.fillMaxWidth(), title.value, "")
                if (details.panelName == null) {
                    Text(
                        text = stringResource(2132017678),
                        color = AppColors.textSecondary,
                        style = AppTypography.sectionTitle
                    )
                }
                Spacer(Modifier.height(AppDimens.spacingXl))
                for (charger in chargers.value) {
                    Spacer(Modifier.height(AppDimens.spacingXs))
                    chargerRow(
                        charger.name,
                        charger.id,
                        charger.maxOutput,
                        details.panelName != null,
                        {
                            // Removing the last charger means deleting the whole group
                            if (chargers.value.size <= 1) {
                                showDeleteChargerDialog.value = true
                            } else {
                                // Removal filters by id, so every entry sharing that id is dropped
                                // at once.
                                chargers.value = chargers.value.filter { it.id != charger.id }
                                chargerCount.intValue = chargers.value.size
                            }
                        }
                    )
                    Spacer(Modifier.height(AppDimens.spacingXs))
                }
                Spacer(Modifier.height(AppDimens.spacingM))
                SectionDivider(Modifier.fillMaxWidth())
                Spacer(Modifier.height(AppDimens.spacingM))
                // A panel change cascades downstream. Breakers are reloaded and the breaker is
                // reset through defaultBreakerName(null, ...), ignoring the stored breaker name.
                // Chargers are then rebuilt for that breaker, still keeping the group's own
                // chargers.
                panelSelector(panelName.value, panelDataModels, details.editable) { name ->
                    panelName.value = name
                    breakers.value = breakersForPanel(name, panelDataModels)
                    breakerName.value = defaultBreakerName(null, breakers.value)
                    chargers.value = chargersForBreaker(details, breakerName.value, name, panelDataModels)
                    // Saving requires the group name, panel name and breaker name all to be
                    // non-empty.
                    saveEnabled.value =
                        groupName.value.isNotEmpty() && name.isNotEmpty() && breakerName.value.isNotEmpty()
                }
                Spacer(Modifier.height(AppDimens.spacingL))
                // Re-keying on the breaker list resets breakerSelector's remembered name and mode
                // after a panel change.
                key(breakers.value) {
                    breakerSelector(breakerName.value, breakers.value ?: emptyList(), details.editable) { name ->
                        breakerName.value = name
                        // Picking a breaker rebuilds the charger list from that breaker on the
                        // current panel.
                        chargers.value = chargersForBreaker(details, name, panelName.value, panelDataModels)
                        saveEnabled.value =
                            groupName.value.isNotEmpty() && panelName.value.isNotEmpty() && name.isNotEmpty()
                    }
                }
                Spacer(Modifier.height(AppDimens.spacingL))
                // The group name uses a numeric keyboard and is editable only while mapping a new
                // group.
                InputTextField(
                    Modifier.fillMaxWidth(),
                    stringResource(2132018881),
                    stringResource(2132018882),
                    groupName.value,
                    { value: String ->
                        groupName.value = value
                        saveEnabled.value =
                            value.isNotEmpty() && panelName.value.isNotEmpty() && breakerName.value.isNotEmpty()
                    },
                    focusRequester,
                    KeyboardOptions(keyboardType = KeyboardType.Number),
                    enabled = details.panelName == null
                )
                Spacer(Modifier.height(AppDimens.spacingL))
                // An existing mapping offers only deletion; a new mapping offers only Save.
                if (details.panelName != null) {
                    ActionButton(
                        Modifier.fillMaxWidth(),
                        stringResource(2132017505),
                        "MapEditGroupDeleteButton",
                        { showDeleteGroupDialog.value = true },
                        color = AppColors.destructive
                    )
                } else {
                    PrimaryButton(
                        Modifier.fullWidthButton(),
                        stringResource(2132018360),
                        "SaveButton",
                        {
                            // More than two chargers blocks saving. For example, a breaker already
                            // listing two chargers plus one group charger gives three and opens
                            // the limit dialog.
                            if (chargers.value.size > 2) {
                                showUnableToAddDialog.value = true
                            } else {
                                onDoneEditGroupClick(
                                    panelName.value,
                                    breakerName.value,
                                    groupName.value,
                                    chargers.value
                                )
                            }
                        },
                        saveEnabled.value
                    )
                }
                Spacer(Modifier.height(AppDimens.spacingXl))
            }
        }

        // Only one dialog shows at a time, with priority going to charger deletion, then group
        // deletion, then the mapped notice, then the limit dialog.
        if (showDeleteChargerDialog.value) {
            ConfirmationDialog(
                stringResource(2132018161),
                stringResource(2132018842),
                stringResource(2132017505),
                stringResource(2132017304),
                {
                    // Confirming removal of the last charger deletes the whole group.
                    onDeleteGroupClick()
                    showDeleteChargerDialog.value = false
                },
                { showDeleteChargerDialog.value = false }
            )
        } else if (showDeleteGroupDialog.value) {
            ConfirmationDialog(
                title = stringResource(2132017506),
                confirmText = stringResource(2132017505),
                dismissText = stringResource(2132017304),
                onConfirm = {
                    onDeleteGroupClick()
                    showDeleteGroupDialog.value = false
                },
                onDismiss = { showDeleteGroupDialog.value = false }
            )
        } else if (mappedMessage.value.isNotEmpty()) {
            ConfirmationDialog(
                stringResource(2132018329),
                mappedMessage.value,
                stringResource(2132017443),
                stringResource(2132017273),
                {
                    // Confirming mutates the shared details so the mapped message is no longer
                    // rebuilt; dismissing calls onBackClick to leave the screen.
                    details.editable = false
                    mappedMessage.value = ""
                },
                onBackClick
            )
        } else if (showUnableToAddDialog.value) {
            InfoDialog(
                "Unable to Add",
                "A breaker can only have two chargers.",
                stringResource(2132017288),
                onDismiss = { showUnableToAddDialog.value = false }
            )
        }
    }
}


/**
 * Works like breakerSelector but for panel names: a dropdown of the given panels, or a prefixed
 * text field when there are none or the user chooses to add one. Unlike the breaker field, this
 * text field is not given the editable flag.
 */
@Composable
fun panelSelector(
    selectedName: String?,
    panelDataModel: List<PanelDataModel>,
    editable: Boolean,
    onPanelNameSelected: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // An empty or null selection falls back to the first panel's name, or "" when there are no
    // panels.
    val name = if (selectedName.isNullOrEmpty()) {
        if (panelDataModel.isNotEmpty()) panelDataModel.first().panelEntity.panelName else ""
    } else {
        selectedName
    }
    val selectedPanelName = remember { mutableStateOf(name) }
    val textFieldValue = remember { mutableStateOf(TextFieldValue(name, TextRange(name.length, name.length))) }
    // With no panels to choose from, a new panel name is typed in
    val isAddingNew = remember { mutableStateOf(panelDataModel.isEmpty()) }

    if (isAddingNew.value) {
        Text(text = stringResource(2132018201), style = AppTypography.sectionTitle)
        Spacer(Modifier.height(AppDimens.spacingS))
        PrefixedTextField(
            Modifier.fillMaxWidth(),
            stringResource(2132017598),
            textFieldValue.value,
            { value ->
                textFieldValue.value = value
                selectedPanelName.value = value.text
                onPanelNameSelected(value.text)
            },
            focusRequester,
            visualTransformation = PrefixTransformation("Panel ")
        )
    } else {
        val list = if (editable) {
            panelDataModel.map { panel ->
                DropdownOption(leftText = panel.panelEntity.panelName, rightText = null)
            }
        } else {
            emptyList()
        }
        DropdownField(
            Modifier.fillMaxWidth(),
            stringResource(2132018197),
            stringResource(2132017202),
            list,
            DropdownOption(name, null),
            { index: Int ->
                val selected = panelDataModel[index].panelEntity.panelName
                selectedPanelName.value = selected
                onPanelNameSelected(selected)
            },
            editable,
            {
                // Entering add-new mode reports "", so groupEditor reloads an empty breaker list
                // and disables saving.
                isAddingNew.value = true
                selectedPanelName.value = ""
                textFieldValue.value = TextFieldValue("")
                onPanelNameSelected("")
            }
        )
    }
}

/**
 * Returns the breakers of the first panel whose name equals the selection ignoring case, copied
 * into a new LinkedList. No match, or a panel without breakers, yields an empty list.
 */
fun breakersForPanel(
    selectedPanelName: String,
    panels: List<PanelDataModel>
): LinkedList<BreakerOnlyDataModel> {
    val panelDataModel =
        panels.firstOrNull { it.panelEntity.panelName.lowercase() == selectedPanelName.lowercase() }
    return LinkedList(panelDataModel?.breakers ?: emptyList())
}

/**
 * A non-null breakerName is returned unchanged, even when it is "". Otherwise the first breaker
 * holding fewer than two chargers is chosen. For example, charger counts [2, 1] pick the second
 * breaker, [2, 2] yields "", and a breaker with null chargers counts as zero.
 */
fun defaultBreakerName(breakerName: String?, breakers: List<BreakerOnlyDataModel>?): String {
    if (breakerName != null) return breakerName
    if (breakers.isNullOrEmpty()) return ""
    // First breaker that still has room for another charger
    val breaker = breakers.firstOrNull { (it.chargers?.size ?: 0) < 2 }
    return breaker?.breakerEntity?.breakerName ?: ""
}

/**
 * Resolves the panel and breaker by case-insensitive name and converts the breaker's chargers to
 * ChargerInfo. The group's own chargers are then appended so they stay visible even before the
 * breaker lists them. If the panel or breaker is not found, only the group's chargers are
 * returned.
 */
fun chargersForBreaker(
    details: BreakerGroupDetails?,
    breakerName: String,
    panelName: String,
    panelDataModels: List<PanelDataModel>
): LinkedList<ChargerInfo> {
    val panel =
        panelDataModels.find { model -> model.panelEntity.panelName.lowercase() == panelName.lowercase() }
    val breaker =
        panel?.breakers?.find { breakerOnlyDataModel -> breakerOnlyDataModel.breakerEntity.breakerName.lowercase() == breakerName.lowercase() }

    val input = breaker?.chargers?.map { chargerDataModel ->
        val adminPowerGridChargerEntity = chargerDataModel.adminPowerGridChargerEntity
        val schedule = chargerDataModel.schedule
        ChargerInfo(
            id = adminPowerGridChargerEntity.deviceId,
            name = schedule?.chargerName ?: "Unknown",
            maxOutput = adminPowerGridChargerEntity.slotNumber?.toString() ?: ""
        )
    } ?: emptyList()
    val list = LinkedList(input)
    // Chargers of the group that the breaker does not list yet are appended
    val missing = LinkedList<ChargerInfo>()
    if (details != null) {
        for (charger in details.chargers) {
            // The check is by id against the breaker's list only. For example, breaker chargers
            // [D1] with group chargers [D1, D2] yield [D1, D2], and D1 keeps the breaker's
            // version.
            if (list.none { it.id == charger.id }) {
                missing.add(charger)
            }
        }
        list.addAll(missing)
    }
    return list
}
