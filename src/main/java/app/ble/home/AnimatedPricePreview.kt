/*
 * Draws a tappable, bordered card that previews the charging cost for a location, with a chevron
 * pinned to its right edge. Any tap on the card calls onClick. Inside, a column always shows a
 * title, the price and a closing call to action. The idle fee, session fee and maximum speed rows
 * appear only when their values are present. Each element carries a test tag so UI tests can find
 * it.
 */
package app.ble.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elmetec.android.xealnfc.R

import theme.error
import theme.separator
import theme.spacingM
import theme.spacingS
import theme.spacingXXXL
import theme.textPrimary
import theme.textSmall
import theme.typography

@Suppress("LongMethod", "MagicNumber")
@Composable
fun AnimatedVisibilityScope.AnimatedPricePreview(
    onClick: () -> Unit,
    locationName: String?,
    price: String?,
    renvoTra: String?,
    sessionFee: String,
    maxSpeed: String?
) {
    // The modifier order matters here. Padding comes first, so the background, the border and the
    // click area are all inset by it. The top inset adds 30.dp to spacingM and spacingXXXL, which
    // leaves room above the card.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(start = spacingM, top = 30.dp + spacingM + spacingXXXL, end = spacingM)
            .background(Color.h, RoundedCornerShape(spacingS))
            .border(2.dp, separator, RoundedCornerShape(spacingS))
            .clickable {
                onClick()
            }
    ) {
        // A Box stacks its children, so the chevron is drawn over the column, centred vertically
        // at the end edge.
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = stringResource(R.string.onboarding_lottie_animation_desc),
            modifier = Modifier.semantics { testTag = "price_preview_icon" }
                .padding(end = spacingS)
                .align(Alignment.CenterEnd),
            colorFilter = ColorFilter.tint(error)
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(spacingS)
        ) {
            // When locationName is null, the fallback string fills the title template instead.
            Text(
                text = stringResource(
                    R.string.charge_point_preview_cost,
                    locationName ?: stringResource(R.string.location_name_fallback)
                ),
                modifier = Modifier.semantics { testTag = "price_preview_title" }
                    .padding(vertical = 1.dp),
                color = textPrimary,
                style = typography.o
            )
            // This text uses a fixed 26.sp line height on top of its style.
            Text(
                text = price.orEmpty(),
                modifier = Modifier.padding(vertical = 1.dp)
                    .semantics { testTag = "price_preview_price" },
                color = error,
                lineHeight = 26.sp,
                style = typography.j
            )
            // A null renvoTra skips this row, but an empty string still renders one.
            renvoTra?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(vertical = 1.dp)
                        .semantics { testTag = "price_preview_idle_fee" },
                    color = error,
                    style = typography.o
                )
            }
            // sessionFee is non-null, so only an empty value hides this row.
            if (sessionFee.isNotEmpty()) {
                Text(
                    text = sessionFee,
                    modifier = Modifier.padding(vertical = 1.dp)
                        .semantics { testTag = "price_preview_session_fee" },
                    color = error,
                    fontWeight = FontWeight.u,
                    style = typography.o
                )
            }
            // Both null and empty hide this row, and inside the branch the compiler smart-casts
            // maxSpeed to String.
            if (!maxSpeed.isNullOrEmpty()) {
                Text(
                    text = maxSpeed,
                    modifier = Modifier.padding(vertical = 1.dp)
                        .semantics { testTag = "price_preview_max_speed" },
                    color = error,
                    fontWeight = FontWeight.u,
                    style = typography.o
                )
            }

            // This line is always shown last, in a fixed light grey rather than a theme colour.
            Text(
                text = stringResource(R.string.charge_point_preview_learn_more_cta),
                modifier = Modifier.padding(vertical = 1.dp)
                    .semantics { testTag = "price_preview_learn_more" },
                color = Color(0xFFD9D9D9),
                style = textSmall
            )
        }
    }
}
