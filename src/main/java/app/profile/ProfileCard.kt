/*
 * Lays out the log-out confirmation as one padded, rounded card column. It holds a title, a
 * message, a full-width back button and a trailing text button, each with a fixed test tag for UI
 * tests.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R
import components.PrimaryButton

/**
 * The log-out confirmation card: title, explanation, a back button ([onBack]) and the log-out link
 * ([onContinue]).
 */
@Composable
fun ProfileCard(
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    // Padding is applied before and after the background. The first padding sets the margin
    // outside the rounded surface, and the second insets the content inside it.
    Column(
        modifier = Modifier
            .padding(AppDimens.cardPadding)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.surface, RoundedCornerShape(AppDimens.cornerRadius))
            .padding(AppDimens.cardPadding)
            .testTag("logOutCard")
    ) {
        // The title and the final text button both read R.string.log_out_confirm, so they always
        // show the same text.
        Text(
            text = stringResource(R.string.log_out_confirm),
            modifier = Modifier.padding(bottom = AppDimens.mediumSpacing).testTag("logOutTitle"),
            color = AppColors.titleColor,
            fontSize = 24.sp,
            style = AppTypography.headline,
        )
        Text(
            text = stringResource(R.string.profile_card_subtitle),
            modifier = Modifier.padding(bottom = AppDimens.mediumSpacing).testTag("logOutMessage"),
            color = AppColors.bodyColor,
            style = AppTypography.body,
        )
        // The full-width back button calls onBack, while onContinue is wired only to the smaller
        // text button below.
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.back), "logOutBack", onBack)
        // The Row wrapper keeps the text button at its own width, placed at the row's start edge.
        Row(modifier = Modifier.fillMaxWidth()) {
            // defaultMinSize with iconSize in both dimensions sets a minimum tap area without
            // limiting larger content.
            TextButton(
                onClick = onContinue,
                modifier = Modifier
                    .defaultMinSize(AppDimens.iconSize, AppDimens.iconSize)
                    .padding(top = AppDimens.smallSpacing)
                    .testTag("logOutConfirm"),
            ) {
                Text(text = stringResource(R.string.log_out_confirm))
            }
        }
    }
}
