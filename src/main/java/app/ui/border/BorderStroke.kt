package app.ui.border

import graphics.Brush
import unit.Dp

/**
 * Represents the appearance of a border, which includes its width and brush.
 *
 * @param width the width of this border, use [Dp] to specify this value
 * @param brush the brush used to draw this border
 */
data class BorderStroke(val width: Dp, val brush: Brush)
