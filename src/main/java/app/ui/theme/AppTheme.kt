/*
 * The app's Compose theme values (colours, dimensions, text styles), imported by the screens under
 * several package names; one definition for all of them.
 */
package app.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppColors {
    val primary = Color(0xFF0A3D62)
    /** Orange text on light grounds (subtitles, the device scanner's figures): 5.6:1 on white. */
    val secondary = Color(0xFF9E5400)
    val accent = Color(0xFF1565C0)
    val accentColor = accent
    val accentDanger = Color(0xFFD32F2F)
    val danger = accentDanger
    val destructive = accentDanger
    val background = Color(0xFFFFFFFF)
    val surface = Color(0xFFF5F7FA)
    val onSurface = Color(0xFF1B1F24)
    val cardBackground = Color(0xFFF5F7FA)
    @get:JvmName("getCardBackgroundUpper")
    val CardBackground = cardBackground
    val cardColor = cardBackground
    val rowBackground = Color(0xFFF0F2F5)
    val fieldBackground = Color(0xFFF0F2F5)
    val inputBackground = fieldBackground
    val videoBackground = Color(0xFF000000)
    val buttonBackground = primary
    val divider = Color(0xFFDDE1E6)
    val separator = divider
    val text = Color(0xFF1B1F24)
    val textColor = text
    val textPrimary = text
    val primaryText = text
    val title = text
    val titleText = text
    val titleColor = text
    val dialogTitle = text
    val tutorialTitle = text
    val stepTitle = text
    val value = Color(0xFFFFFFFF)
    val valueText = text
    val fieldText = text
    val inputText = text
    val body = Color(0xFF3C434A)
    val bodyText = body
    @get:JvmName("getBodyTextUpper")
    val BodyText = body
    val bodyColor = body
    val DescriptionText = body
    val textSecondary = Color(0xFF5F6873)
    val secondaryText = textSecondary
    val subtitleText = Color(0xFF4A5158)
    val label = Color(0xFFE3F2FD)
    val captionColor = textSecondary
    val hintText = Color(0xFF656E78)
    val placeholderText = hintText
    val hintBorder = Color(0xFFC4CAD1)
    val checkboxBorder = hintBorder
    val codeBorderColor = hintBorder
    val checkboxBackground = background
    val cursor = accent
    val icon = text
    val iconTint = text
    val highlight = accent
    val actionText = accent
    val textButton = accent
    val buttonLabel = Color(0xFFFFFFFF)
    val buttonContent = buttonLabel
    val buttonAccent = secondary
    /** The light orange of labels on the navy buttons (5.16:1 on primary). */
    val secondaryColor = Color(0xFFF39C12)
    val secondaryButton = Color(0xFFE3E7EB)
    val SecondaryButtonText = primary
    val PrimaryOrange = secondary
    val DarkBlue = primary
    val priceTextColor = primary
    val pendingStatus = secondary
    val failedTint = accentDanger
    val stepInnerFill = accent
    val stopButtonBorder = accentDanger
    val resetButton = accentDanger
    val troubleshootButton = Color(0xFFAD5700)
    val closeButton = text
    val backButton = text
    val firstCircleColors = listOf(Color(0xFF1E88E5), Color(0xFF64B5F6))
    val secondCircleColors = listOf(Color(0xFFF39C12), Color(0xFFFFCC80))
    val backgroundGradient = arrayOf(0f to Color(0xFFFFFFFF), 1f to Color(0xFFE3F2FD))
    /** Around a button that leaves its container colour to the theme and draws its own coloured label (Screenshot, Reset installation): a white container, not Material's purple. */
    val lightButtonScheme = lightColorScheme(background)

    @Composable
    fun checkboxColors(): CheckboxColors = CheckboxDefaults.colors(
        checkedColor = accent,
        uncheckedColor = checkboxBorder,
        checkmarkColor = checkboxBackground
    )
}

object AppDimens {
    val spacingXs = 4.dp
    val spacingS = 8.dp
    val spacingSmall = spacingS
    val smallSpacing = spacingS
    val small = spacingS
    val smallPadding = spacingS
    val spacingM = 16.dp
    val spacingMedium = spacingM
    val medium = spacingM
    val M = spacingM
    @get:JvmName("getMLower")
    val m = spacingM
    val s = spacingS
    val spacing = spacingM
    val baseSpacing = spacingM
    val padding = spacingM
    val padding_16 = 16.dp
    val padding16 = padding_16
    val mediumPadding = spacingM
    val spacingL = 24.dp
    val l = spacingL
    val spacingLarge = spacingL
    val largeSpacing = spacingL
    val largePadding = spacingL
    val spacingXl = 32.dp
    val spacingExtraLarge = spacingXl
    val itemSpacing = 12.dp
    val listItemSpacing = itemSpacing
    val rowSpacing = itemSpacing
    val buttonSpacing = itemSpacing
    val labelSpacing = 4.dp
    val labelBottomSpacing = labelSpacing
    val textSpacing = labelSpacing
    val titleSpacing = spacingS
    val dividerSpacing = spacingS
    val sectionSpacing = spacingL
    val sectionPadding = spacingM
    val screenPadding = spacingM
    val horizontalPadding = spacingM
    val verticalPadding = spacingS
    val contentPadding = spacingM
    val cardPadding = spacingM
    val dialogPadding = spacingL
    val fieldPadding = 12.dp
    val rowPadding = 12.dp
    val iconPadding = spacingS
    val itemVerticalPadding = spacingS
    val titlePadding = spacingM
    val titleHorizontalPadding = spacingM
    val titleBottomPadding = spacingS
    val subtitleBottomPadding = spacingS
    val screenTopPadding = spacingL
    val bottomPadding = spacingL
    val bottomSpacing = spacingL
    val topSpacing = spacingL
    val mediumSpacing = spacingM
    val contentBottomSpacing = spacingL
    val buttonVerticalPadding = 12.dp
    val buttonHorizontalPadding = spacingM
    val button_min_height = 48.dp
    val buttonMinHeight = button_min_height
    val minButtonHeight = button_min_height
    val buttonPlaceholderHeight = button_min_height
    val cornerRadius = 8.dp
    @get:JvmName("getCornerRadiusUpper")
    val CornerRadius = cornerRadius
    val corner_8 = cornerRadius
    val cornerRadiusSmall = 4.dp
    val textFieldCornerRadius = cornerRadius
    val codeCornerRadius = cornerRadius
    val border_1 = 1.dp
    val borderWidth = border_1
    val stroke = border_1
    val Width3 = 3.dp
    val Width4 = 4.dp
    val spacerWidth = spacingS
    val iconSize = 24.dp
    val uploadIconSize = 48.dp
}

object AppTypography {
    val fontFamily: FontFamily = FontFamily.SansSerif
    val headlineLarge = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 28.sp)
    val headline = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 24.sp)
    val h1 = headlineLarge
    val h3 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)
    val titleLarge = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 22.sp)
    val title = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 18.sp)
    val sectionTitle = title
    val stepTitle = title
    val itemTitle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp)
    val subtitle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp)
    val bodyLarge = TextStyle(fontFamily = fontFamily, fontSize = 16.sp)
    val body = TextStyle(fontFamily = fontFamily, fontSize = 14.sp)
    @get:JvmName("getBodyUpper")
    val Body = body
    val bodyMedium = body
    val bodyText = body
    val bodyStyle = body
    val description = body
    val itemDescription = body
    val Typography2Regular = body
    val default_medium = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp)
    val bodySmall = TextStyle(fontFamily = fontFamily, fontSize = 12.sp)
    val caption = bodySmall
    val Typography4Light = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Light, fontSize = 12.sp)
    val labelLarge = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp)
    val labelMedium = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp)
    val labelSmall = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 11.sp)
    val label = labelMedium
    val buttonTextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
    val textButton = buttonTextStyle
    val dialogTitle = title
    val titleStyle = title
    val dialogText = body
    val message = body
    val messageStyle = body

    /** The same styles as one value, for callers that read them as a set. */
    val styles = this
    val default = this
}

/** Larger figures shown on the charging card (price, energy). */
object AppFonts {
    val highlight = TextStyle(fontFamily = AppTypography.fontFamily, fontWeight = FontWeight.Bold, fontSize = 32.sp)
    val highlightSmall = TextStyle(fontFamily = AppTypography.fontFamily, fontWeight = FontWeight.Bold, fontSize = 20.sp)
}

val BodyTextStyle: TextStyle = AppTypography.body

/** The dimensions and text styles under the shorter names some screens use. */
val Dimens: AppDimens get() = AppDimens
val TextStyles: AppTypography get() = AppTypography

/** Colours read through the composition; the default is [AppColors]. */
val LocalAppColors = staticCompositionLocalOf { AppColors }

/** Shape values of the app's buttons. */
class ButtonShape(val cornerRadius: Dp = AppDimens.cornerRadius, val borderWidth: Dp = AppDimens.border_1)

object AppTheme {
    val colors = ThemeColors(AppColors, ButtonShape())

    fun borderStroke(enabled: Boolean): BorderStroke =
        BorderStroke(AppDimens.border_1, if (enabled) AppColors.accent else AppColors.divider)
}

class ThemeColors(val palette: AppColors, val buttonShape: ButtonShape)
