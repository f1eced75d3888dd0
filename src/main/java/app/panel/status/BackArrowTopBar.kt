package app.panel.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R

/**
 * Top bar of the power-grid installer screens: a back arrow tagged [testTag], the [title] in the
 * middle and an optional action (icon or text) at the end.
 */
@Composable
fun BackArrowTopBar(
    iconRes: Int,
    actionIcon: Int?,
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
    testTag: String,
    actionText: String,
    title: String?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(Modifier.semantics { this.testTag = testTag }.clickable { onBackClick() }, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = testTag,
            )
            Text(stringResource(R.string.back), color = AppColors.actionText, style = AppTypography.body)
        }
        Text(
            text = title ?: "",
            modifier = Modifier.weight(1f).padding(horizontal = AppDimens.smallPadding),
            style = AppTypography.title,
            textAlign = TextAlign.Center,
        )
        if (actionIcon != null) {
            Row(Modifier.clickable { onActionClick() }, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(actionIcon),
                    contentDescription = actionText,
                )
                Text(actionText, color = AppColors.actionText, style = AppTypography.body)
            }
        } else {
            Text(
                text = actionText,
                modifier = Modifier.clickable { onActionClick() },
                color = AppColors.actionText,
                style = AppTypography.body,
            )
        }
    }
}

/** The rounded card behind a list row of the installer screens. */
fun Modifier.cardBackground(): Modifier =
    background(AppColors.cardBackground, RoundedCornerShape(AppDimens.cornerRadius)).padding(AppDimens.smallPadding)
