package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.elmetec.android.xealnfc.R

/**
 * The screens' top bar: a clickable leading icon, an optional centred title, and on the right an
 * optional text or icon that runs [onTrailingClick].
 */
@Composable
fun XealDefaultTopBar(
    leadingIcon: Int,
    title: String?,
    onLeadingClick: () -> Unit,
    onTrailingClick: () -> Unit,
    leadingTestTag: String,
    trailingText: String,
    trailingIcon: Int?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(Modifier.testTag(leadingTestTag).clickable { onLeadingClick() }, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(leadingIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Text(stringResource(R.string.back), color = AppColors.text)
        }
        Text(text = title.orEmpty(), modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        if (trailingIcon != null) {
            Row(Modifier.clickable { onTrailingClick() }, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(trailingText, color = AppColors.text)
            }
        } else if (trailingText.isNotEmpty()) {
            Text(text = trailingText, modifier = Modifier.clickable { onTrailingClick() })
        } else {
            Spacer(Modifier.size(24.dp))
        }
    }
}
