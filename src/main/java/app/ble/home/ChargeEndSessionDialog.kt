/*
 * Shows the end-of-charging-session dialog: a centred heading, two pairs of body lines and two
 * full-width buttons stacked in one column. The primary button calls onReturnHomeRequest. The back
 * button calls onDismissRequest, which is also handed to the dialog container as its dismiss
 * request, so both routes end in the same caller callback. The composable holds no state, and
 * whether it stays on screen is decided by the caller.
 */
package app.ble.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.panel.status.ColoredButton
import app.panel.status.TaggedButton
import components.XealDialog
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * Both callbacks are passed through unchanged, and this function never calls either of them during
 * composition.
 */
@Composable
fun ChargeEndSessionDialog(
    onDismissRequest: () -> Unit,
    onReturnHomeRequest: () -> Unit,
) {
    // onDismissRequest is given to the container as well as to the back button, so changing
    // dismiss handling means changing the caller's single callback.
    XealDialog(onDismissRequest) {
        Column(
            modifier = Modifier.padding(horizontal = AppDimens.dialogPadding, vertical = AppDimens.dialogPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Heading semantics let accessibility services navigate to the title, and its vertical
            // padding separates it from the body lines below.
            Text(
                text = stringResource(2132017516),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.sectionSpacing)
                    .semantics { heading() },
                color = AppColors.dialogTitle,
                textAlign = TextAlign.Center,
                style = AppTypography.dialogTitle,
            )
            // The body is two pairs, each a bold line followed directly by a regular line. Only
            // the regular line gets bottom padding, so each pair reads as one group.
            Text(
                text = stringResource(2132019001),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = AppColors.bodyText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.2.sp,
                ),
            )
            Text(
                text = stringResource(2132017577),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppDimens.sectionSpacing),
                style = TextStyle(
                    color = AppColors.bodyText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.2.sp,
                ),
            )
            // The second pair repeats the first pair's styling. All four TextStyle blocks are
            // written inline and differ only in font weight, so a style change must be made in
            // each of them.
            Text(
                text = stringResource(2132018998),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = AppColors.bodyText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.2.sp,
                ),
            )
            Text(
                text = stringResource(2132017249),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppDimens.sectionSpacing),
                style = TextStyle(
                    color = AppColors.bodyText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.2.sp,
                ),
            )
            // The third argument is a fixed string identifier for this button, distinct from the
            // back button's "backButton".
            ColoredButton(
                Modifier.fillMaxWidth(),
                stringResource(2132017747),
                "bleChargeEndSessionReturnHomeButton",
                onReturnHomeRequest,
            )
            // Fixed gap so the two buttons do not touch.
            Spacer(Modifier.height(AppDimens.itemSpacing))
            // The lambda forwards to onDismissRequest, so pressing back does the same as
            // dismissing the dialog container.
            TaggedButton(
                Modifier.fillMaxWidth(),
                stringResource(2132017273),
                "backButton",
                { onDismissRequest() },
                color = AppColors.backButton,
            )
        }
    }
}
