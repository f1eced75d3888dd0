/*
 * Holds the pieces of a charging live-data screen as composable lambdas, together with the scoped
 * functions those lambdas call. Each stored lambda only forwards to one function in this object,
 * so callers can pass it to slot parameters that expect that receiver scope. Two of the functions
 * build a Card and fill its content slot with another stored lambda. The animated bar takes the
 * empty content, and the preview card takes the centered text.
 */
package app.ble.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppFonts
import app.ui.theme.BodyTextStyle
import app.ui.modifiers.cardTextModifier
import com.elmetec.android.xealnfc.R

object ChargingComposables {
    /**
     * A lambda's receiver becomes the receiver of the extension it calls, so the scope type
     * declared here must match that function's receiver.
     */
    val titleComposable: @Composable AnimatedVisibilityScope.() -> Unit = { TitleTextContent() }
    val buttonComposable: @Composable RowScope.() -> Unit = { ButtonContent() }
    val emptyCardComposable: @Composable ColumnScope.() -> Unit = { EmptyCardContent() }
    val animatedContentComposable: @Composable AnimatedVisibilityScope.() -> Unit = { AnimatedVisibilityContent() }
    val cardComposable: @Composable ColumnScope.() -> Unit = { CardContent() }
    val previewComposable: @Composable () -> Unit = { PreviewCardContent() }

    @JvmStatic
    @Composable
    internal fun AnimatedVisibilityScope.TitleTextContent() {
        val text = stringResource(R.string.charging_live_data)
        // The title is centered across the full width and marked as a heading for accessibility
        // services. With mergeDescendants false, its semantics do not absorb those of child nodes.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) { heading() },
            color = AppColors.primary,
            textAlign = TextAlign.Center,
            style = AppFonts.highlight
        )
    }

    @JvmStatic
    @Composable
    internal fun RowScope.ButtonContent() {
        // This is only a label. The row receiver is unused, so the caller's row decides where it
        // sits.
        Text(
            text = stringResource(R.string.xxx_show_live_data),
            color = AppColors.primary,
            style = AppFonts.highlightSmall
        )
    }

    /**
     * The body is empty, so a Card that uses this as content shows only its container colour.
     */
    @JvmStatic
    @Composable
    internal fun ColumnScope.EmptyCardContent() {
    }

    @JvmStatic
    @Composable
    internal fun AnimatedVisibilityScope.AnimatedVisibilityContent() {
        // The column fills the available space and centres the bar vertically. Padding comes after
        // width and height in the card's modifier chain, so the 4dp card is inset by spacingMedium
        // on both sides. Container, content and both disabled colours are all the same background,
        // so enabled state never changes how it looks.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // Thin 4dp bar drawn as an empty card
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .padding(horizontal = AppDimens.spacingMedium),
                colors = CardDefaults.cardColors(
                    AppColors.cardBackground,
                    AppColors.cardBackground,
                    AppColors.cardBackground,
                    AppColors.cardBackground
                ),
                content = emptyCardComposable
            )
        }
    }

    @JvmStatic
    @Composable
    internal fun ColumnScope.CardContent() {
        // The body text is centered with 32dp above and below it inside the card, and
        // cardTextModifier is applied last in the chain.
        Text(
            text = stringResource(2132018358),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp)
                .cardTextModifier(),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = BodyTextStyle
        )
    }

    @JvmStatic
    @Composable
    internal fun PreviewCardContent() {
        // The card wraps to its content's height and spans the width minus cardPadding on every
        // side. It takes cardComposable as content, so it renders CardContent's text, and its
        // colours are set the same way as the bar's.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(AppDimens.cardPadding),
            shape = RoundedCornerShape(AppDimens.spacingSmall),
            colors = CardDefaults.cardColors(
                AppColors.cardBackground,
                AppColors.cardBackground,
                AppColors.cardBackground,
                AppColors.cardBackground
            ),
            content = cardComposable
        )
    }

}
