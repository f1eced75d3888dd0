package app.panel.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.elmetec.android.xealnfc.R

/** Swallows clicks on this element so they do not reach the views underneath. */
fun Modifier.blockClickThrough(): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
}

/**
 * Top row of a form screen: an optional leading icon (back) and an optional trailing text (skip);
 * a null resource hides that slot.
 */
@Composable
fun IconMessageDialog(
    leadingIcon: Int?,
    trailingText: Int?,
    leadingIconTestTag: String,
    trailingContentTestTag: String,
    onLeadingIconClicked: () -> Unit,
    onTrailingContentClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leadingIcon != null) {
            Row(Modifier.testTag(leadingIconTestTag).clickable { onLeadingIconClicked() }, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(leadingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(stringResource(R.string.back), color = AppColors.text)
            }
        }
        Spacer(Modifier.weight(1f))
        if (trailingText != null) {
            Text(
                text = stringResource(trailingText),
                modifier = Modifier.testTag(trailingContentTestTag).clickable { onTrailingContentClicked() },
            )
        }
    }
}
