/*
 * Draws an animated background in which four radial-gradient circles drift and bounce inside the
 * screen while five charging images crossfade in a loop. BackgroundsScreen composes BackgroundBox,
 * which derives each circle's start point from its constraints. BouncingCircle keeps its own
 * position and direction state, moves it from a coroutine and passes the coordinates to
 * CircleGradient for drawing. circleSize is used both as the drawing size and in the edge checks.
 */
package app.panel.status

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.delay
import kotlin.random.Random

object Backgrounds {

    /**
     * Circle diameter in dp; it sets the canvas size and the margin for the right and bottom edge
     * checks.
     */
    val circleSize = 400f
    /**
     * Each direction pair holds x and y signs: (1, 1) starts moving right and down, and (-1, -1)
     * moves left and up.
     */
    val startDirection = Pair(1, 1)
    val reverseDirection = Pair(-1, -1)

    @Composable
    fun BackgroundsScreen() {
        BackgroundBox()
        BackgroundImages()
    }

    @Composable
    fun BackgroundImages() {
        val index = remember { mutableStateOf(0) }

        val images = listOf(
            R.drawable.ev_charging_background_1,
            R.drawable.ev_charging_background_2,
            R.drawable.ev_charging_background_3,
            R.drawable.ev_charging_background_4,
            R.drawable.ev_charging_background_5
        )

        // Shows the next image every 1.6 s and starts over after the last one.
        // The effect is keyed on Unit, so recomposition keeps the running loop and its index.
        LaunchedEffect(Unit) {
            while (true) {
                // The index grows before the first delay, so image 0 gives way to image 1 at once;
                // with five images, 4 + 1 = 5 reaches the size and wraps to 0.
                index.value = index.value + 1
                if (index.value >= images.size) {
                    index.value = 0
                }
                delay(1600L)
            }
        }

        // The 1500 ms fade fits within each 1600 ms step, and the lambda receives the index it
        // draws rather than index.value, so the old and new images both compose during a fade.
        Crossfade(
            targetState = index.value,
            animationSpec = tween(durationMillis = 1500, easing = FastOutLinearInEasing)
        ) { intValue: Int ->
            Image(
                painter = painterResource(images[intValue]),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
    }

    @Composable
    fun BouncingCircle(
        a3: Int,
        a4: Int,
        colors: List<Color>,
        startDirection: Pair<*, *>
    ) {
        val startPosition = Pair(
            a3.toFloat().dp,
            a4.toFloat().dp
        )

        // remember keeps the first start position and direction, so later a3, a4 or startDirection
        // values have no effect.
        val position = remember { mutableStateOf<Pair<Dp, Dp>>(startPosition) }
        val direction = remember { mutableStateOf<Pair<*, *>>(startDirection) }

        val localConfiguration = LocalConfiguration.current
        // These are screen sizes in dp; the effect keyed on Unit keeps using the values read in
        // the first composition.
        val screenWidth = (localConfiguration as Configuration).screenWidthDp.toFloat()
        val screenHeight = (localConfiguration as Configuration).screenHeightDp.toFloat()

        // Moves the circle 2 dp every 30 ms and turns it around at the screen edges.
        // Position and direction live in remembered state and carry over recompositions.
        LaunchedEffect(Unit) {
            while (true) {
                val current = position.value
                // Pair<*, *> drops the element type, so each sign is cast through Number.
                var dirX = (direction.value.first as Number).toInt()
                var dirY = (direction.value.second as Number).toInt()
                val currentX = current.first.value
                val currentY = current.second.value
                val step = 2f
                var newX = dirX * step + currentX
                var newY = dirY * step + currentY
                // At the right edge, with screenWidth 411, currentX 10 and dirX 1, newX 12 plus
                // 400 reaches 411, so x steps back to 8 and dirX becomes -1. Random.nextInt(-1, 1)
                // yields -1 or 0, so y may also shift up by 2.
                if ((newX + circleSize).compareTo(screenWidth) >= 0) {
                    newX = -1 * step + currentX
                    newY = Random.nextInt(-1, 1) * step + currentY
                    dirX = -1
                } else if (newX.compareTo(0f) <= 0) {
                    newY = Random.nextInt(-1, 1) * step + currentY
                    dirX = 1
                }
                // The vertical check runs after the horizontal one and replaces any random y shift
                // when the bottom or top edge is reached.
                if ((circleSize + newY).compareTo(screenHeight) >= 0) {
                    newY = step * -1 + currentY
                    dirY = -1
                } else if (newY.compareTo(0f) <= 0) {
                    newY = step * 1 + currentY
                    dirY = 1
                }
                // Writing the state recomposes the Box below at the new offset.
                position.value = Pair(newX.dp, newY.dp)
                direction.value = Pair(dirX, dirY)
                delay(30L)
            }
        }

        // Full-size box that hosts the circle.
        Box(modifier = Modifier.fillMaxSize()) {
            val circleX = position.value.first.value
            val circleY = position.value.second.value
            CircleGradient(circleX, circleY, colors)
        }
    }

    @Composable
    fun CircleGradient(
        a3: Float,
        a4: Float,
        colors: List<Color>
    ) {
        // a3 and a4 offset the square in dp from the parent's top-left corner.
        val modifier = Modifier.offset(a3.dp, a4.dp).size(circleSize.dp)
        // The draw block is rebuilt only when the colors change.
        val drawCircle: DrawScope.() -> Unit = remember(colors) {
            { drawCircle(brush = Brush.radialGradient(colors)) }
        }
        Canvas(
            modifier,
            drawCircle
        )
    }

    @Composable
    fun BackgroundBox() {
        // Places four bouncing circles relative to a quarter of the available width and height.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The quarters are truncated to Int. h feeds the x argument and w the y argument, so
            // with maxHeight 800 and maxWidth 400 (h 200, w 100, halfCircle 200) the first circle
            // starts at x 0, y -100.
            val h = (maxHeight.value / 4).toInt()
            val w = (maxWidth.value / 4).toInt()
            val halfCircle = circleSize.toInt() / 2

            BouncingCircle(h - halfCircle, w - halfCircle, AppColors.firstCircleColors, startDirection)
            BouncingCircle(h, w * 2 - halfCircle, AppColors.secondCircleColors, startDirection)
            BouncingCircle(h - halfCircle, w * 4 - 2 * halfCircle, AppColors.firstCircleColors, reverseDirection)
            BouncingCircle(h + halfCircle, w * 4 - 2 * halfCircle, AppColors.secondCircleColors, reverseDirection)
        }
    }
}
