package app.panel.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppColors
import app.ui.theme.AppDimens as Dimens
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppTypography as TextStyles

/**
 * Icon message row with an optional clickable icon, an optional icon button and a text line.
 * @param iconRes Drawable resource ID for the main icon (not shown when null or 0)
 * @param iconResRight Drawable resource ID for the right icon button (not shown when null or 0)
 * @param onIconClick Click handler for the main icon
 * @param onIconRightClick Click handler for the right icon button
 * @param contentDescription Content description for the main icon (for accessibility)
 * @param contentDescriptionRight Content description for the right icon button (for accessibility)
 * @param textLine1 Text to display below the icons
 */
@Composable
fun IconMessageDialog(
    iconRes: Int? = null,
    iconResRight: Int? = null,
    onIconClick: (() -> Unit)? = null,
    onIconRightClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    contentDescriptionRight: String? = null,
    textLine1: String? = null,
) {
    // Padding is applied on the top, end and bottom sides only, with no start padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacing, end = Dimens.spacing, bottom = Dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A resource ID of 0 is treated the same as null and hides the icon, so callers can
            // pass 0 when there is no icon.
            if (iconRes != null && iconRes != 0) {
                // The click and description take the icon with its "Back" word beside it.
                Row(
                    modifier = Modifier
                        .clickable { onIconClick?.invoke() }
                        .semantics { contentDescription?.let { this.contentDescription = it } },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(Dimens.iconSize, Dimens.iconSize),
                        contentScale = ContentScale.Fit,
                    )
                    if (onIconClick != null) Text(stringResource(R.string.back), color = AppColors.text)
                }
            }

            // Like the main icon, the right icon is shown only when its ID is neither null nor 0.
            if (iconResRight != null && iconResRight != 0) {
                // Right icon button, pushed to the end of the row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The semantics modifier comes before size, so it labels the whole button
                    // area. With contentDescriptionRight null, no label is added here.
                    IconButton(
                        onClick = { onIconRightClick?.invoke() },
                        modifier = Modifier
                            .semantics { contentDescriptionRight?.let { this.contentDescription = it } }
                            .size(Dimens.iconSize, Dimens.iconSize),
                    ) {
                        // The inner image passes an empty description, so the button's semantics
                        // carry the only description.
                        Image(painter = painterResource(iconResRight), contentDescription = "")
                    }
                }
            }
        }

        // A null textLine1 shows no text at all. An empty string still lays out an empty Text.
        if (textLine1 != null) {
            Text(
                text = textLine1,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.message,
            )
        }
    }
}
