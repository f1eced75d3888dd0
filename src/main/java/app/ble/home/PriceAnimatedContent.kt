/*
 * Draws the content shown inside an AnimatedVisibility, built from the PricePreview and flags
 * fixed at construction. A clickable Box stacks three layers in order: the price card, a full-size
 * column over it, and the confirmation dialog on top. The column holds a scanning image, two fixed
 * texts and a row with two action buttons. The class keeps no state and only passes clicks to the
 * callbacks it was given, so changing showDialog or primaryEnabled means building a new instance.
 */
package app.ble.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.elmetec.android.xealnfc.R
import dialog.ConfirmationDialog
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

class PriceAnimatedContent(
    private val onBackgroundClick: () -> Unit,
    private val preview: PricePreview,
    private val onPriceCardClick: () -> Unit,
    private val showDialog: Boolean,
    private val onDialogConfirm: () -> Unit,
    private val onDialogDismiss: () -> Unit,
    private val primaryEnabled: Boolean,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onSecondaryLongClick: () -> Unit
) {
    // Content of the AnimatedVisibility that shows the price that was read
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Box draws its children in order, so the column covers the card and the dialog covers
        // both. Clicks that no child consumes go to onBackgroundClick.
        Box(Modifier.clickable { onBackgroundClick() }) {
            // The subtitle UiText is turned into a string and each "/" gets spaces around it, so
            // "0.30/kWh" becomes "0.30 / kWh".
            PriceCard(
                preview.title,
                preview.subtitle.asString().replace("/", " / "),
                preview.vat,
                preview.price,
                preview.period,
                onPriceCardClick
            )
            // This column fills the whole Box over the card. SpaceEvenly splits the spare height
            // equally around the image, the text block and the button row.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = AppDimens.spacingExtraLarge)
                    .semantics { },
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // fillMaxWidth with centre alignment keeps the image horizontally centred whatever
                // its own width.
                Image(
                    painter = painterResource(R.drawable.ic_alert_scanning),
                    contentDescription = stringResource(R.string.scanning_alert),
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.Center
                )
                // wrapContentHeight keeps this block only as tall as its two texts, which leaves
                // the rest of the height for SpaceEvenly to share.
                Column(Modifier.wrapContentHeight().fillMaxWidth()) {
                    val titleText = stringResource(R.string.home_screen_agreement_price)
                    Text(
                        text = titleText,
                        modifier = Modifier.fillMaxWidth().semantics { },
                        color = AppColors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTypography.b
                    )
                    val subtitleText = stringResource(R.string.home_screen_per_kwh)
                    Text(
                        text = subtitleText,
                        modifier = Modifier.fillMaxWidth().semantics { },
                        color = AppColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTypography.d
                    )
                }
                // SpaceEvenly is used when the primary button is enabled and End when it is not.
                // Both buttons carry weight 0.5f, so together they still take the width left after
                // the spacer.
                val rowArrangement = if (primaryEnabled) Arrangement.SpaceEvenly else Arrangement.End
                // IntrinsicSize.Max makes the row as tall as its taller button. fillMaxHeight on
                // each button then stretches both to that height, never below buttonMinHeight.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Max)
                        .fillMaxWidth()
                        .padding(AppDimens.spacingMedium),
                    horizontalArrangement = rowArrangement,
                    verticalAlignment = Alignment.Top
                ) {
                    // primaryEnabled is passed to the button as well as deciding the row
                    // arrangement.
                    PrimaryActionButton(
                        Modifier
                            .heightIn(min = AppDimens.buttonMinHeight)
                            .fillMaxHeight()
                            .weight(0.5f),
                        onPrimaryClick,
                        primaryEnabled
                    )
                    // The fixed gap is taken out before the weights split the width. With 300
                    // units of inner width and an 8-unit gap, each button gets 146.
                    Spacer(Modifier.width(AppDimens.spacingSmall))
                    // Only the secondary button has a long-click callback.
                    SecondaryActionButton(
                        Modifier
                            .heightIn(min = AppDimens.buttonMinHeight)
                            .fillMaxHeight()
                            .weight(0.5f),
                        onSecondaryClick,
                        onSecondaryLongClick
                    )
                }
            }
            // The dialog shows only while showDialog is true. Confirm and dismiss only call the
            // callbacks, so hiding it depends on the caller passing false next time.
            if (showDialog) {
                ConfirmationDialog(onDialogConfirm, onDialogDismiss)
            }
        }
    }
}
