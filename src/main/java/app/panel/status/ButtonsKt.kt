/*
 * Provides Material 3 button variants that share a rounded-corner shape, a minimum width and
 * height both taken from button_min_height, and the same label text style. Most variants leave
 * container and content colors Unspecified and set their look through an explicit border color and
 * label color, while CountBadgeButton is the one with filled container colors and no border. The
 * variants differ mainly in how they attach a test tag. One always uses its parameter, one falls
 * back to the label, one uses the label, one sets the tag only when given, and two set no tag at
 * all.
 */
package app.panel.status

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * The same color sets both the outline and the label, and testTagValue is always applied as the
 * tag.
 */
@Composable
internal fun TaggedButton(
    modifier: Modifier,
    text: String,
    testTagValue: String,
    onClick: () -> Unit,
    enabled: Boolean =true,
    color: Color,
) {
    // With every state Unspecified, the visible color comes only from the border and from the
    // color passed explicitly to Text.
    val btnColors = ButtonDefaults.buttonColors(containerColor = Color.Unspecified, contentColor = Color.Unspecified, disabledContainerColor = Color.Unspecified, disabledContentColor = Color.Unspecified)
    val border = BorderStroke(AppDimens.border_1, color)

    // The minimum width uses the height constant, so the button is at least a square of that size
    // unless the caller's modifier already fixes a larger minimum.
    Button(
        onClick = onClick, modifier = modifier.defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height).semantics { testTag = testTagValue }, enabled = enabled, shape = RoundedCornerShape(AppDimens.corner_8), colors = btnColors, border = border) {
        Text(text, modifier = Modifier.wrapContentSize(), color = color, style = AppTypography.buttonTextStyle)
    }
}

/**
 * Fills the available width and uses filled container colors, unlike the outlined variants.
 */
@Composable
internal fun CountBadgeButton(
    modifier: Modifier,
    text: String,
    testTagValue: String?,
    onClick: () -> Unit,
    enabled: Boolean =true,
    count: Int? = null,
) {
    val colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonBackground, disabledContainerColor = AppColors.buttonContent)

    // When testTagValue is null the label text becomes the test tag, so two such buttons with the
    // same label share a tag.
    Button(onClick = onClick, modifier = modifier.defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height).fillMaxWidth().semantics { testTag = testTagValue ?: text }, enabled = enabled, shape = RoundedCornerShape(AppDimens.corner_8), colors = colors) {
        val secondary = AppColors.secondaryColor
        Text(text, style = AppTypography.buttonTextStyle, color = secondary)

        // count is a drawable resource shown after the label
        if (count != null) {
            // The 4.dp gap and the icon exist only when count is non-null, and the icon reuses the
            // label as its content description and the label's secondary color as its tint.
            Spacer(modifier = Modifier.size(4.dp))
            Icon(
                painter = painterResource(count),
                contentDescription = text,
                modifier = Modifier.defaultMinSize(minWidth = 20.dp, minHeight = 20.dp),
                tint = secondary,
            )
        }
    }
}

/**
 * The label serves twice: as the button's test tag and as the Text's content description.
 */
@Composable
internal fun LabeledButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean =true,
) {
    // These positional arguments fill containerColor, contentColor, disabledContainerColor and
    // disabledContentColor in that order, the same as the named form in the other variants.
    val colors = ButtonDefaults.buttonColors(Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified)

    Button(onClick = onClick, modifier = modifier.defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height).semantics { testTag = text }, enabled = enabled, shape = RoundedCornerShape(AppDimens.corner_8), colors = colors, border = BorderStroke(AppDimens.border_1, Color.Unspecified)) {
        Text(text, modifier = Modifier.wrapContentSize().semantics { contentDescription = text }, color = AppColors.buttonLabel, style = AppTypography.buttonTextStyle)
    }
}

/**
 * Draws its outline and label in secondaryColor and sets no test tag.
 */
@Composable
internal fun SimpleButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    val btnColors = ButtonDefaults.buttonColors(containerColor = Color.Unspecified, contentColor = Color.Unspecified, disabledContainerColor = Color.Unspecified, disabledContentColor = Color.Unspecified)
    val border = BorderStroke(AppDimens.border_1, AppColors.secondaryColor)

    Button(onClick = onClick, modifier = modifier
        .defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height), enabled = enabled, shape = RoundedCornerShape(AppDimens.corner_8), colors = btnColors, border = border) {
        Text(text, modifier = Modifier.wrapContentSize(), color = AppColors.secondaryColor, style = AppTypography.buttonTextStyle)
    }
}

/**
 * The label is always the fixed text "Screenshot", drawn in accentColor along with the border, and
 * no test tag is set.
 */
@Composable
internal fun ScreenshotButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    val btnColors = ButtonDefaults.buttonColors(containerColor = Color.Unspecified, contentColor = Color.Unspecified, disabledContainerColor = Color.Unspecified, disabledContentColor = Color.Unspecified)
    val border = BorderStroke(AppDimens.border_1, AppColors.accentColor)

    Button(onClick = onClick, modifier = modifier
        .defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height), shape = RoundedCornerShape(AppDimens.corner_8), colors = btnColors, border = border) {
        Text("Screenshot", modifier = Modifier.wrapContentSize(), color = AppColors.accentColor, style = AppTypography.buttonTextStyle)
    }
}

/**
 * Has no border, and the label color defaults to buttonLabel unless the caller passes lightColor.
 */
@Composable
internal fun ColoredButton(
    modifier: Modifier,
    text: String,
    testTagValue: String?,
    onClick: () -> Unit,
    enabled: Boolean =true,
    lightColor: Color = AppColors.buttonLabel,
) {
    val btnColors = ButtonDefaults.buttonColors(containerColor = Color.Unspecified, contentColor = Color.Unspecified, disabledContainerColor = Color.Unspecified, disabledContentColor = Color.Unspecified)

    // The let sets a test tag only when testTagValue is non-null and otherwise leaves the node
    // untagged, unlike CountBadgeButton, which falls back to the label.
    Button(onClick = onClick, modifier = modifier.defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height).semantics { testTagValue?.let { testTag = it } }, enabled = enabled, shape = RoundedCornerShape(AppDimens.corner_8), colors = btnColors) {
        Text(text, modifier = Modifier.wrapContentSize(), color = lightColor, style = AppTypography.buttonTextStyle)
    }
}
