package app.panel.status

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.panel.status.Backgrounds.BouncingCircle
import app.panel.status.Backgrounds.circleSize
import app.panel.status.Backgrounds.reverseDirection
import app.panel.status.Backgrounds.startDirection
import app.ui.theme.AppColors

/** Places four bouncing circles relative to a quarter of the available width and height. */
val BoxWithConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    val h = (maxHeight.value / 4).toInt()
    val w = (maxWidth.value / 4).toInt()
    val halfCircle = circleSize.toInt() / 2

    BouncingCircle(
        h - halfCircle,
        w - halfCircle,
        AppColors.firstCircleColors,
        startDirection
    )

    BouncingCircle(
        h,
        w * 2 - halfCircle,
        AppColors.secondCircleColors,
        startDirection
    )

    BouncingCircle(
        h - halfCircle,
        w * 4 - 2 * halfCircle,
        AppColors.firstCircleColors,
        reverseDirection
    )

    BouncingCircle(
        h + halfCircle,
        w * 4 - 2 * halfCircle,
        AppColors.secondCircleColors,
        reverseDirection
    )
}
