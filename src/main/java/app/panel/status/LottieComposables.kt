/*
 * Wraps Lottie animations loaded from raw resources in small composables: two endlessly looping
 * spinners, an angle-rotated spinner, a looping full-screen checkmark and a full-screen
 * background. RingFormationAndRotation waits briefly, then animates an angle. LottieSizedSpinner
 * applies that angle with rotate, so the spinner recomposes at each new angle.
 */
package app.panel.status

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import com.elmetec.android.xealnfc.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

@Composable
fun LottieSpinnerPrimary(modifier: Modifier) {
    // Reading .value subscribes to the load result, so this recomposes once the composition is
    // ready. Int.MAX_VALUE iterations keeps it looping.
    LottieAnimation(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_spinner_vertical_primary)).value,
        modifier,
        iterations = Int.MAX_VALUE,
    )
}

@Composable
fun LottieSpinnerSecondary(modifier: Modifier) {
    LottieAnimation(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_spinner_vertical_secondary)).value,
        modifier,
        iterations = Int.MAX_VALUE,
    )
}

@Composable
fun LottieSizedSpinner(size: Float) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_spinner_vertical))
    val modifier = Modifier.fillMaxSize().rotate(size)
    // No iterations are passed, so the animation plays once. Crop scales it to fill the bounds.
    LottieAnimation(composition, modifier, contentScale = ContentScale.Crop)
}

@Composable
fun RingFormationAndRotation() {
    val showRotation = remember { mutableStateOf(false) }
    // The rotation only starts 800 ms after the first composition.
    LaunchedEffect(Unit) {
        delay(800L)
        showRotation.value = true
    }
    // Holds the latest angle, written on every frame. The target below is computed from it once,
    // when animateTo starts.
    val startRotation = remember { mutableFloatStateOf(0f) }
    val rotation = remember { Animatable(startRotation.floatValue) }
    // Keyed on showRotation, so this effect runs at first composition (doing nothing) and again
    // when the flag turns true.
    LaunchedEffect(showRotation.value) {
        if (showRotation.value) {
            // Sweeps one full turn over 60 s and restarts each lap. Starting from 0 it goes 0 to
            // 360 and jumps back to 0, which draws the same.
            rotation.animateTo(
                targetValue = startRotation.floatValue + 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 60000, easing = FastOutLinearInEasing),
                    repeatMode = RepeatMode.Restart,
                ),
            ) {
                // Inside this block, value is the Animatable's current angle on each frame.
                startRotation.floatValue = value
            }
        }
    }
    // Reading rotation.value here recomposes on every animation frame.
    LottieSizedSpinner(rotation.value)
}

@Composable
fun LottieFullScreen() {
    LottieAnimation(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_checkmark_blue)).value,
        Modifier.fillMaxSize(),
        iterations = Int.MAX_VALUE,
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun LottieFullScreenBackground() {
    val modifier = Modifier.fillMaxSize()
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_full_screen_background))
    // Plays once, at the default iteration count, cropped to fill the screen.
    LottieAnimation(composition, modifier, contentScale = ContentScale.Crop)
}
