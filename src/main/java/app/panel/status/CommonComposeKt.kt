/*
 * Shared Compose building blocks for the status panel: text helpers with semantics or test tags,
 * one-pixel divider and separator strips, a LazyColumn that fades once scrolled, a centered icon
 * overlay, modifier extensions and text field colors. Most helpers append fixed values from
 * AppColors, AppDimens and AppTypography to a modifier passed in by the caller.
 * LazyColumnWithGradient is the only one holding state. Its remembered list state feeds a
 * snapshotFlow, and the collector sets a flag that decides whether a gradient, a divider or
 * nothing appears below the list.
 */
package app.panel.status

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * An Int argument is a percentage, so corners round by 6% of the shape's shorter side and scale
 * with its size.
 */
val defaultShape = RoundedCornerShape(6)

@Composable
fun ShowDivider(modifier: androidx.compose.ui.Modifier) {
    // The caller's modifier comes first, so any padding it holds sits outside the painted
    // background and the fixed 1 dp height.
    Spacer(
        modifier = modifier
            .background(
                color = AppColors.divider,
                shape = RectangleShape
            )
            .height(1.dp)
    )
}

@Composable
fun ShowSeparator(modifier: androidx.compose.ui.Modifier) {
    // Identical to ShowDivider except for the color, AppColors.separator.
    Spacer(
        modifier = (modifier
            .background(
                color = AppColors.separator,
                shape = RectangleShape
            )
            .height(1.dp))
    )
}

@Composable
fun SubtitleText(modifier: androidx.compose.ui.Modifier, subtitle: String) {
    // The contentDescription repeats the visible text, so accessibility services read the subtitle
    // as shown.
    Text(
        text = subtitle,
        style = AppTypography.subtitle,
        color = AppColors.secondary,
        modifier = modifier.semantics { contentDescription = subtitle },
    )
}

@Composable
fun TitleText(modifier: androidx.compose.ui.Modifier, title: String) {
    // No color is passed, so the text takes its color from the title style or from the surrounding
    // content color.
    Text(
        text = title,
        style = AppTypography.title,
        modifier = modifier.semantics { contentDescription = title }
    )
}

/**
 * Displays [title] with vertical padding; [subtitle] is used as the test tag.
 */
@Composable
fun LabeledText(
    modifier: Modifier,
    title: String,
    subtitle: String,
    textAlign: TextAlign = TextAlign.Start
) {
    // The subtitle is never rendered; it only names the node for tests, so two instances with the
    // same subtitle share one tag.
    Text(
        text = title,
        modifier = modifier.padding(vertical = AppDimens.small).testTag(subtitle),
        style = AppTypography.subtitle,
        color = AppColors.text,
        textAlign = textAlign
    )
}

/**
 * Displays a title with top and bottom padding.
 *
 * @param title The title text.
 * @param subtitle Used as the test tag of the text.
 */
@Composable
fun TitleWithDescription(modifier: Modifier, title: String, subtitle: String) {
    // This equals vertical padding of AppDimens.small. Unlike LabeledText, it uses the title style
    // and the default text color.
    Text(
        text = title,
        modifier = modifier
            .padding(top = AppDimens.small, bottom = AppDimens.small)
            .testTag(subtitle),
        style = AppTypography.title
    )
}

/**
 * A vertically scrolling list followed by a gradient strip that appears
 * once the list is scrolled, or by a divider when [divider] is set.
 *
 * @param lazyColumnModifier Modifier applied to the LazyColumn
 */
@Composable
fun LazyColumnWithGradient(
    lazyColumnModifier: Modifier,
    divider: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(1f),
    content: LazyListScope.() -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The same state object drives the LazyColumn and is watched below, and remember keeps it
        // and the flag across recompositions.
        val listState = rememberLazyListState()
        val showScrollGradient = remember { mutableStateOf(false) }

        // Keyed on listState, the collector starts once, restarts only if that object changes, and
        // is cancelled when this leaves composition.
        LaunchedEffect(listState) {
            snapshotFlow {
                // This is true once anything has moved above the viewport. For example, index 0
                // with offset 12 px gives true, while index 0 with offset 0 gives false.
                // snapshotFlow emits only when the result changes, so the flag is written on these
                // transitions, not on every scroll frame.
                listState.firstVisibleItemIndex > 0 ||
                        listState.firstVisibleItemScrollOffset > 0
            }.collect {
                showScrollGradient.value = it
            }
        }

        LazyColumn(
            modifier = lazyColumnModifier.fillMaxWidth(1f),
            state = listState,
            content = content,
        )

        // The gradient takes priority. With divider = true, a scrolled list shows the gradient,
        // and the divider comes back only once the list returns to the top.
        if (showScrollGradient.value) {
            // Scroll fade gradient below the list
            Spacer(
                modifier = Modifier
                    .height(AppDimens.small)
                    .fillMaxWidth(1f)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0x00CBCACE),
                                Color(0x90CBCACE)
                            )
                        )
                    )
            )
        }

        else if (divider) {
            // The divider is inset by AppDimens.medium on each side, unlike the full-width
            // gradient.
            ShowDivider(
                modifier = Modifier.fillMaxWidth(1f).withHorizontalPadding()
            )
        }
    }
}

/**
 * Full-screen overlay with a centered rounded box holding [IconLabelSpacer].
 */
@Composable
fun IconWithLabel() {
    // The transparent background lets whatever is behind show through, and centered arrangement
    // places the 100 dp box in the middle of the parent.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Transparent,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(
                    color = AppColors.icon,
                    shape = RoundedCornerShape(AppDimens.small)
                ),
            contentAlignment = Alignment.Center
        ) {
            // At 60 dp, 20 dp of the box's background stays visible on each side of the spacer.
            IconLabelSpacer(
                modifier = Modifier.size(60.dp)
            )
        }
    }
}

fun Modifier.fillWidth(): Modifier {
    return fillMaxWidth(1f)
}

fun Modifier.withBorder(): Modifier {
    // A border does not clip content, so children can still draw past the rounded AppDimens.stroke
    // corners.
    return border(
        width = 2.dp,
        color = AppColors.divider,
        shape = RoundedCornerShape(AppDimens.stroke)
    )
}


/** Text field colors used across the app */
val defaultColors: TextFieldColors
    /**
     * The getter is composable because TextFieldDefaults.colors reads the theme, and it builds a
     * new set on each read. Indicators are transparent in every listed state, so the field shows
     * no underline. Colors that are not listed keep the library defaults.
     */
    @Composable
    get() = TextFieldDefaults.colors(
        focusedTextColor = AppColors.text,
        unfocusedTextColor = AppColors.text,
        disabledTextColor = AppColors.text,

        focusedContainerColor = AppColors.fieldBackground,
        unfocusedContainerColor = AppColors.fieldBackground,

        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )

/**
 * The receiver's modifiers stay in front, and no click handling is added. testTagsAsResourceId
 * exposes testTag values as resource ids to UI Automator.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.defaultClickable(): Modifier {
    return fillMaxSize()
        .background(AppColors.surface, RectangleShape)
        .semantics { testTagsAsResourceId = true }
}

/**
 * This is the same chain as defaultClickable, but it starts from a fresh Modifier, so nothing from
 * the caller carries over.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun defaultBackground(): Modifier {
    return Modifier.fillMaxSize()
        .background(AppColors.surface, RectangleShape)
        .semantics { testTagsAsResourceId = true }
}

fun Modifier.withHorizontalPadding(): Modifier {
    return padding(horizontal = AppDimens.medium)
}

/**
 * Removes all spaces (' ') from the given String.
 *
 * @sample
 *
 *     "  It  was    the very best of times."
 *
 * results in,
 *
 *     "Itwastheverybestoftimes."
 */
fun String.removeSpaces(): String {
    // Remove all spaces from the string
    return this.replace(" ", "")
}
