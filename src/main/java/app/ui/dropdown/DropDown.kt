/*
 * Renders a selection control whose label, options and current index come from a PermissionStatus
 * controller. DropDown reads the controller's flows as lifecycle-aware state and draws a compact
 * value or a labelled header. Tapping that area opens a DropdownMenu of DropDownItem rows. Picking
 * a row writes its index back into controller.selectedIndex, and the new value flows back through
 * the collected state to redraw the header and the check mark.
 */
package app.ui.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.LocalAppColors
import util.mapState

/**
 * Serves as the minimum height of each menu row and as the unit for the menu's maximum height.
 */
val MenuOffset = 48.dp

val MenuWidth = 280.dp

@Composable
@Suppress("ComplexMethod")
fun DropDown(
    controller: PermissionStatus,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    interactive: Boolean = true,
) {
    // Both flows are collected with lifecycle awareness, so changes to the label resource or to
    // the selection recompose this composable.
    val labelRes by controller.labelRes.collectAsStateWithLifecycle()
    val selectedIndex by controller.selectedIndex.collectAsStateWithLifecycle()
    val displayItems = controller.displayItems
    // The menu can only be opened when the caller enables it and it is not in the single-item
    // disabled case. For example, with one item and disableWhenSingle true, it stays closed even
    // when enabled is true.
    val disableDropdownMenu = displayItems.size == 1 && controller.disableWhenSingle
    val enableDropdownMenu = enabled && !disableDropdownMenu
    // Open/closed state is local and remembered across recompositions. The clickable area sets it
    // true, and dismissing the menu or picking a row sets it false.
    var expanded by remember { mutableStateOf(false) }
    val selectedItemText by controller.selectedIndex
        .mapState { controller.displayItems[selectedIndex] }
        .collectAsStateWithLifecycle()
    val interactionSource = remember { MutableInteractionSource() }
    // An openable menu uses the theme's primary text colour. Otherwise it borrows the disabled
    // label colour of a default text field, so the value looks greyed out.
    val valueTextColor =
        if (enableDropdownMenu) {
            LocalAppColors.current.textPrimary
        } else {
            TextFieldDefaults.textFieldColors()
                .labelColor(enabled = false, error = false, interactionSource = interactionSource)
                .value
        }
    // wrapContentSize(TopStart) gives the DropdownMenu below an anchor at this box's top-start
    // corner. The caller's modifier is chained after the background, so it applies outside of it.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.TopStart)
            .background(LocalAppColors.current.background)
            .then(modifier),
    ) {
        val isTiny = controller.isTiny
        // The tap target cannot take focus, and clicks are ignored while the menu is not openable.
        // The test tag tells the tiny layout apart from the normal one.
        Box(
            modifier = Modifier
                .focusProperties { canFocus = false }
                .clickable(
                    enabled = enableDropdownMenu,
                    onClickLabel = stringResource(2132018579),
                    onClick = { expanded = true },
                )
                .testTag("DropDown:" + if (isTiny) "tiny" else "normal"),
        ) {
            // The tiny layout shows only the value. The normal layout adds the label from labelRes
            // above it.
            if (isTiny) {
                DropDownValue(selectedItemText, valueTextColor, disableDropdownMenu, interactive)
            } else {
                DropDownHeader(
                    labelRes,
                    enableDropdownMenu,
                    selectedItemText,
                    valueTextColor,
                    disableDropdownMenu,
                    interactive,
                )
            }
        }

        // The height cap is 48.dp × 8.9 = 427.2.dp, so about 8.9 rows of minimum height fit. A
        // ninth row shows only in part, and longer lists scroll inside the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(LocalAppColors.current.background)
                .width(MenuWidth)
                .sizeIn(maxHeight = MenuOffset * 8.9f),
        ) {
            // The row whose index equals the collected selectedIndex is marked as selected. A
            // click stores that index in the controller and closes the menu.
            displayItems.forEachIndexed { index, text ->
                DropDownItem(
                    displayValue = text,
                    isSelected = index == selectedIndex,
                    valueTextColor = valueTextColor,
                    onClick = {
                        controller.selectedIndex.value = index
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * Each row is at least MenuOffset tall and clickable across its full width. The text takes 80% of
 * the width left after its start padding, which leaves room for the check icon.
 */
@Composable
fun DropDownItem(displayValue: String, isSelected: Boolean, valueTextColor: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .sizeIn(minHeight = MenuOffset)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = displayValue,
            modifier = Modifier
                .padding(start = 13.dp)
                .fillMaxWidth(0.8f),
            color = if (isSelected) MaterialTheme.colors.primary else valueTextColor,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
        // Only the selected row gets the check, tinted with the primary colour to match its bold
        // text.
        if (isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * The index parameter is a string resource ID that is resolved into the label text. expandedState
 * only controls whether that label is drawn as enabled.
 */
@Composable
fun DropDownHeader(
    index: Int,
    expandedState: Boolean,
    value: String,
    valueTextColor: Color,
    hideArrow: Boolean,
    interactive: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 8.dp)) {
            DropDownLabel(text = stringResource(index), enabled = expandedState)
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The value row is limited to 90% of the width, which keeps space free for the
                // arrow column.
                Text(text = value, color = valueTextColor)
            }
        }
        // The arrow is left out when the menu cannot be opened.
        if (!hideArrow) {
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                Icon(
                    painter = painterResource(2131231330),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = valueTextColor,
                )
            }
        }
    }
}

/**
 * The compact variant has no label. The arrow is tinted with the theme icon colour rather than the
 * value text colour.
 */
@Composable
fun DropDownValue(value: String, valueTextColor: Color, hideArrow: Boolean, interactive: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = value, color = valueTextColor)
        if (!hideArrow) {
            Icon(
                painter = painterResource(2131231330),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LocalAppColors.current.iconTint,
            )
        }
    }
}
