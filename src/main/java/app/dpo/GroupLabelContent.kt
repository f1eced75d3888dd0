/*
 * Draws one dropdown row for a group. The left label is capitalized, and an optional right label
 * sits in a secondary colour. Both sit on the row background colour, with horizontal padding.
 */
package app.dpo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import app.panel.model.LabelUtils
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.service.tlv.isNotNull

/** Row content: [GroupDropdownItem.leftText] and, if present, [GroupDropdownItem.rightText]. */
@Composable
internal fun GroupLabelContent(state: GroupDropdownItem) {
    // The background is applied before withHorizontalPadding, so the colour fills the whole row
    // width, padding included.
    Row(modifier = Modifier
        .fillMaxWidth(1f)
        .background(AppColors.rowBackground, RectangleShape)
        .withHorizontalPadding(),
        verticalAlignment = Alignment.CenterVertically) {
        // With weight 1f, the left text takes all the free width when there is no right text. It
        // is held to one line.
        Text(text = LabelUtils.capitalize(state.leftText),
            modifier = Modifier.weight(1f), textAlign = TextAlign.Start,
            maxLines = 1, style = AppTypography.body)
        // When a right text is present, both texts carry weight 1f and split the width equally. A
        // spacer separates them.
        if (state.rightText.isNotNull()) {
            Spacer(Modifier.width(AppDimens.spacerWidth))
            // rightText is converted with toString(), and it may wrap to two lines, unlike the
            // single-line left label.
            Text(
                text = state.rightText.toString(), modifier = Modifier.weight(1f),
                color = AppColors.secondaryText, textAlign = TextAlign.End,
                maxLines = 2, style = AppTypography.body
            )
        }
    }
}
