/*
 * Compose building blocks for form screens: styled text fields, label and bullet text, status
 * rows, titled list sections, full-screen placeholder and header backdrops, a blocking loading
 * dialog and a dropdown selector. The field composables hold no text state. The caller owns the
 * value and the FocusRequester and gets edits back through callbacks. DropdownField is the
 * exception: it keeps its own expanded flag and current selection, seeded from its arguments, and
 * reports picks by index. Colors, sizes and text styles come from AppColors, AppDimens and
 * AppTypography, so changing a shared look there reaches every helper here.
 */
package app.dpo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.layout.navigationBarsPadding
import com.elmetec.android.xealnfc.R
import app.panel.status.DialogContainer
import app.panel.status.LazyColumnWithGradient
import app.panel.status.LoadingStatus
import app.panel.status.LottieSpinnerPrimary
import app.panel.status.LottieFullScreenBackground
import app.panel.status.ShowDivider
import app.panel.status.StatusIndicator
import app.panel.status.TitleText
import app.panel.status.fillWidth
import app.panel.status.removeSpaces
import app.panel.status.withBorder
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Takes a TextFieldValue rather than a String, so the caller also controls selection and
 * composition, and it accepts a VisualTransformation. HintTextField repeats the same styling for
 * plain strings, so a visual change made here usually has to be made there too.
 */
@Composable fun PlainTextField(modifier: Modifier, hint: String, textValue: TextFieldValue,
                                onTextValueChanged: (TextFieldValue) -> Unit, focusRequester: FocusRequester,
                                keyboardOptions: KeyboardOptions = KeyboardOptions.Default, enabled: Boolean = true,
                                maxLines: Int = 1, singleLine: Boolean = true,
                                visualTransformation: VisualTransformation = VisualTransformation.None) {
    // The caller's modifier comes first, so its size and padding apply outside the border and
    // rounded background. The passed FocusRequester is attached here, so the caller can move focus
    // into this field.
    val m1 = modifier.fillMaxWidth().wrapContentHeight().withBorder()
        .background(AppColors.fieldBackground, RoundedCornerShape(AppDimens.cornerRadius))
        .focusable()
        .focusRequester(focusRequester)
    // Both container colors and all indicator colors are transparent, so the rounded background
    // drawn by m1 shows through and no underline appears. Only disabled text changes color, to the
    // secondary text color.
    TextField(textValue, onTextValueChanged,
        modifier = m1,
        enabled = enabled,
        textStyle = AppTypography.label,
        placeholder = { Text(hint) },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = RoundedCornerShape(AppDimens.cornerRadius),
        colors = TextFieldDefaults.colors(
            focusedTextColor = AppColors.fieldText,
            unfocusedTextColor = AppColors.fieldText,
            disabledTextColor = AppColors.textSecondary,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = AppColors.cursor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
        )
}
/**
 * Row height is IntrinsicSize.Min, so the row is as tall as its text and CenterVertically puts the
 * 3dp dot level with the middle of the text, even when the text wraps.
 */
@Composable fun SpanningText(modifier: Modifier, content: String, contentTestTag: String) {
    Row(modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // bullet dot in front of the text
        Box(Modifier.size(3.dp).background(AppColors.textPrimary, CircleShape))
        Text(content,
            Modifier.fillMaxWidth()
                .semantics { testTag = contentTestTag }
                .padding(horizontal = AppDimens.smallPadding),
            color = AppColors.textPrimary,
            style = AppTypography.body)
    }
}
/**
 * Status text gets weight(1f, fill = false): it may use the width left after the indicator is
 * measured, but is not stretched to fill it. Text longer than two lines is cut off. The text uses
 * the primary color only for LOADED and the secondary color for every other LoadingStatus.
 */
@Composable fun StatusLabel(status: String, loadingStatus: LoadingStatus) {
    Row(Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically) {
        Text(status, Modifier.wrapContentWidth().weight(1f, fill = false),
            color = if (loadingStatus == LoadingStatus.LOADED) AppColors.textPrimary else AppColors.textSecondary,
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = AppTypography.body)
        // The string passed to the indicator is built from the status text plus the suffix
        // "InstalledImage". Two labels with the same status text therefore pass the same string.
        StatusIndicator(
            Modifier.wrapContentSize(),
            status.removeSpaces() + "InstalledImage",
            loadingStatus)
    }
}
/**
 * Same look and focus handling as PlainTextField, but the value is a plain String and there is no
 * visual transformation. Every parameter is required here, and LabeledTextField supplies the
 * defaults.
 */
@Composable
fun HintTextField(modifier: Modifier, hint: String, textValue: String, onTextValueChanged: (String) -> Unit,
                  focusRequester: FocusRequester, keyboardOptions: KeyboardOptions, enabled: Boolean,
                  maxLines: Int, singleLine: Boolean) {
    val m1 = modifier.fillMaxWidth().wrapContentHeight().withBorder()
        .background(AppColors.fieldBackground, RoundedCornerShape(AppDimens.cornerRadius))
        .focusable()
        .focusRequester(focusRequester)
    TextField(textValue, onTextValueChanged, m1, enabled = enabled,
        textStyle = AppTypography.label,
        placeholder = { Text(hint) },
        keyboardOptions = keyboardOptions,
        singleLine = singleLine, maxLines = maxLines,
        shape = RoundedCornerShape(AppDimens.cornerRadius),
        colors = TextFieldDefaults.colors(
            focusedTextColor = AppColors.fieldText,
            unfocusedTextColor = AppColors.fieldText,
            disabledTextColor = AppColors.textSecondary,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = AppColors.cursor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ))
}
/**
 * Stacks a LabelText above a HintTextField with a smallPadding gap. Both fill the width of the
 * caller's modifier.
 */
@Composable fun LabeledTextField(modifier: Modifier, labelValue: String,
                                 hint: String, textValue: String, onTextValueChanged: (String) -> Unit,
                                 focusRequester: FocusRequester, keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
                                 enabled: Boolean = true, maxLines: Int = 1, singleLine: Boolean = true) {
    Column(modifier) {
        LabelText(Modifier.fillMaxWidth(), labelValue)
        Spacer(Modifier.height(AppDimens.smallPadding))
        HintTextField(Modifier.fillMaxWidth(), hint, textValue, onTextValueChanged, focusRequester, keyboardOptions,
            enabled = enabled, maxLines = maxLines, singleLine = singleLine)
    }
}
/**
 * The label text doubles as its test tag, so two labels with the same text can't be told apart by
 * tag.
 */
@Composable fun LabelText(modifier: Modifier, labelValue: String) {
    Text(labelValue,
        modifier.semantics { testTag = labelValue },
        style = AppTypography.label)
}
/**
 * Lays out, top to bottom, the title, a scrolling list that invokes each composable in items, then
 * the caller's fixed content. The list's weighted modifier is built inside this Column's scope,
 * and with fill = false the list need not take all the remaining height.
 */
@Composable fun TitledSection(title: String, items: List<@Composable () -> Unit>,
                              content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.withHorizontalPadding().padding(bottom = AppDimens.largePadding)) {
        TitleText(Modifier.fillMaxWidth().padding(bottom = AppDimens.smallPadding), title)
        LazyColumnWithGradient(Modifier.fillMaxWidth(), true, Modifier.fillMaxWidth().weight(1f, fill = false)
        ) { items(items) { it() } }
        // Fixed content sits below the list in its own wrap-height column, so it always follows
        // the last list entry.
        Column(Modifier.wrapContentHeight()) {
            content()
        }
        // This spacer adds to the bottom padding set on the outer Column, so the section ends with
        // twice largePadding below its content.
        Spacer(Modifier.height(AppDimens.largePadding))
    }
}
/**
 * Box children are drawn in order: the gradient background, then the animated backdrop, then the
 * centered spinner, then the message column on top.
 */
@Composable fun NoDataPlaceholder() {
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(*AppColors.backgroundGradient)),
        contentAlignment = Alignment.Center) {
        LottieFullScreenBackground()
        LottieSpinnerPrimary(Modifier)
        Column(Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the last spacer is weighted, so it takes whatever height the first two children
            // leave. On an 800dp screen the message block is 320dp tall with the text at its
            // bottom, then a 160dp gap, then a 320dp weighted spacer.
            Column(Modifier.fillMaxHeight(0.4f), verticalArrangement = Arrangement.Bottom) {
                Text(
                    stringResource(R.string.no_data),
                    Modifier.fillMaxWidth(),
                    color = AppColors.titleText,
                    textAlign = TextAlign.Center,
                    style = AppTypography.headline)
            }
            Spacer(Modifier.height(160.dp))
            Spacer(Modifier.weight(0.3f))
        }
    }
}

/**
 * Same gradient and animated backdrop as NoDataPlaceholder, but with no spinner. The content is
 * arranged from the top: the title sits at the bottom of the upper 40% of the height, followed by
 * a 60dp gap and the image.
 */
@Composable fun TitleHeader(title: String) {
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(*AppColors.backgroundGradient)),
        contentAlignment = Alignment.Center) {
        LottieFullScreenBackground()
        Column (Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(Modifier.fillMaxHeight(0.4f), verticalArrangement = Arrangement.Bottom) {
                Text(title, Modifier.fillMaxWidth(),
                    color = AppColors.titleText, textAlign = TextAlign.Center, style = AppTypography.headline)
            }
            Spacer(Modifier.height(60.dp))
            Image(painter = painterResource(R.drawable.ic_12body),
                contentDescription = "",
                alignment = Alignment.Center)
        }
    }
}
/**
 * Shows TitledDialog with the default_dialog string as its title.
 */
@Composable fun DefaultDialog() {
    TitledDialog(stringResource(R.string.default_dialog))
}

/**
 * A loading dialog the user cannot close. Back press and outside taps are disabled and the first
 * argument is an empty lambda, so the caller removes it by no longer composing TitledDialog.
 * usePlatformDefaultWidth = false lets fillMaxWidth use the full window width.
 */
@Composable fun TitledDialog(title: String) {
    DialogContainer({},
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxWidth()
            .padding(AppDimens.largePadding),
            horizontalAlignment = Alignment.CenterHorizontally) {
            TitleText(Modifier.wrapContentSize(), title)
            Spacer(Modifier.height(AppDimens.mediumPadding))
            // The spinner sits on a 100dp square rounded tile. The padding comes after the
            // background, so it shrinks only the spinner, not the tile.
            LottieSpinnerPrimary(
                Modifier.size(100.dp, 100.dp)
                    .background(Color(0x2E20202A), RoundedCornerShape(AppDimens.cornerRadiusSmall))
                    .padding(AppDimens.mediumPadding))
        }
    }
}
/**
 * Shows the current selection's leftText in a bordered row. When interaction is allowed, tapping
 * the row opens a menu of all items and the chosen index is reported through onDropdownSelected.
 * If interactive is true and a hint is given, the menu also gets an extra entry that runs
 * function.
 */
@Composable fun DropdownField(modifier: Modifier, listTitle: String, hint: String? = null,
                              items: List<XealDropdownMenuItem>,
                              selectedItem: XealDropdownMenuItem? = null,
                              onDropdownSelected: (Int) -> Unit,
                              interactive: Boolean = false, function: (() -> Unit)? = null) {
    Column(modifier) {
        val focusRequester = remember { FocusRequester() }
        var isExpanded by remember { mutableStateOf(false) }
        // The selection is remembered with selectedItem and items as keys. A user's pick survives
        // recomposition until either argument changes, and then it is reset. If selectedItem is
        // null or its leftText is empty, the first item is used instead. For example, items A and
        // B with a selectedItem whose leftText is empty show A. An empty list gives null, so the
        // row shows empty text.
        var selectedIndex: XealDropdownMenuItem? by remember(selectedItem, items) {
            // fall back to the first item when no usable selection was given
            mutableStateOf(if (!selectedItem?.leftText.isNullOrEmpty()) selectedItem else items.firstOrNull())
        }
        // With one item and interactive false, the field is static: no click, no arrow and no
        // menu. An empty list behaves the same way. Setting interactive to true enables the menu
        // even for an empty list, which then holds only the optional hint entry.
        val canInteract = interactive || items.size > 1
        Spacer(Modifier.height(AppDimens.smallPadding))
        Text(listTitle, style = AppTypography.label)
        Spacer(Modifier.height(AppDimens.smallPadding))
        // The click is disabled unless canInteract is true. Because of this, isExpanded can only
        // become true when the menu below is actually composed.
        val mm = Modifier.fillMaxWidth()
            .background(AppColors.fieldBackground, RectangleShape)
            .withBorder()
            .padding(AppDimens.smallPadding)
            .focusRequester(focusRequester)
            .clickable(enabled = canInteract) {
                focusRequester.requestFocus()
                isExpanded = true
            }
        Row(mm,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically) {
            // Falls back to an empty string when there is no selection, so the row keeps its
            // height.
            Text(selectedIndex?.leftText ?: "", maxLines = 1, style = AppTypography.label)
            // The expand arrow is drawn rotated by 270 degrees and appears only when the menu can
            // open.
            if (canInteract) Image(
                painter = painterResource(R.drawable.ic_1expand),
                contentDescription = "",
                modifier = Modifier.size(AppDimens.iconSize).rotate(270f),
                alignment = Alignment.Center)
        }
        if (canInteract) DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.wrapContentHeight()
                .background(AppColors.fieldBackground, RectangleShape)
                .fillMaxWidth()
                .withBorder(),
            properties = PopupProperties(focusable = true)
        ) {
            // For each entry, the local selection is updated first, then the caller gets the
            // item's position in items, and then the menu closes. The caller must map that index
            // back to its own list.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(item.leftText) },
                    onClick = {
                        selectedIndex = items[index]
                        onDropdownSelected(index) // callback for selected item
                        isExpanded = false
                    },
                    modifier = Modifier.background(AppColors.fieldBackground, RectangleShape).fillMaxWidth())
                // A divider follows every item except the last. When interactive is true the last
                // item also gets one, to separate it from the extra entry. Three items give two
                // dividers when not interactive and three when interactive.
                if (index != items.lastIndex || interactive) ShowDivider(Modifier.fillMaxWidth().height(2.dp))
            }
            // The extra entry does not change the selection or call onDropdownSelected. It only
            // runs function, if one was given, and closes the menu.
            if (interactive && hint != null) DropdownMenuItem(
                text = { Text(hint) },
                onClick = {
                    function?.invoke()
                    isExpanded = false
                },
                modifier = Modifier.background(AppColors.fieldBackground, RectangleShape))
        }
        Spacer(Modifier.focusRequester(focusRequester))
    }
}
/**
 * Full width via fillWidth, then the navigation bar inset, then largePadding at top and bottom.
 * The bottom space is therefore the inset plus largePadding.
 */
fun Modifier.paddedSection() =
    fillWidth().navigationBarsPadding().padding(top = AppDimens.largePadding, bottom = AppDimens.largePadding)
