/*
 * Provides the Compose row content that draws the breaker-group arrow: a drawable, referenced by
 * numeric resource id, shown at the theme icon size.
 */
package app.dpo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppDimens

/**
 * The image is rotated 180 degrees, so the drawable shows flipped from its stored direction, and
 * it is centred within its icon-sized box.
 */
internal val BreakerGroupArrowLambda: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = 2131231062),
        contentDescription = "Breaker group right arrow",
        modifier = Modifier.size(AppDimens.iconSize).rotate(180.0f),
        alignment = Alignment.Center)
}
