/*
 * Turns a text field's focus state into four animated values (placeholder alpha, line color, label
 * color and label alpha) and hands them to a caller-supplied composable that draws the field. One
 * updateTransition keyed on the state drives all four, so they always change together over the
 * same 150 ms tween.
 */
package app.textfield

import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.animateColor
import androidx.compose.ui.graphics.Color

/**
 * Animates the label progress, placeholder alpha, line color and label color of a text field
 * as its input state changes.
 */
object TextFieldDecoration {

    @Composable
    fun decorate(
        inputState: TextFieldFocus,
        focusedColor: Color,
        unfocusedColor: Color,
        colors: ColorLambda,
        isError: Boolean,
        content: @Composable (
            placeHolderAlpha: Float,
            lineColor: Color,
            labelTextColor: Color,
            labelTextAlpha: Float
        ) -> Unit
    ) {
        val transition =
            updateTransition(inputState, label = "TextFieldInputState")

        val placeHolderAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = PATTERN_FILL_DURATION) }
        ) {
            // The placeholder is hidden only while the field is unfocused and empty; for example,
            // leaving an empty field fades it from 1 to 0 over 150 ms.
            when (it) {
                TextFieldFocus.Focused -> 1.0f
                TextFieldFocus.UnfocusedEmpty -> 0.0f
                TextFieldFocus.UnfocusedNotEmpty -> 1.0f
            }
        }

        val labelTextAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = PATTERN_FILL_DURATION) }
        ) {
            when (it) {
                TextFieldFocus.Focused -> 1.0f
                TextFieldFocus.UnfocusedEmpty -> {
                    // With an error, the label of an unfocused empty field fades to 0 instead of
                    // staying visible.
                    if (isError) 0.0f
                    else 1.0f
                }
                // Once text is entered and focus leaves, the label goes to 0 while the placeholder
                // stays at 1.
                TextFieldFocus.UnfocusedNotEmpty -> 0.0f
            }
        }

        val lineColor by transition.animateColor(
            transitionSpec = { tween(durationMillis = PATTERN_FILL_DURATION) }
        ) {
            when (it) {
                TextFieldFocus.Focused -> focusedColor
                else -> unfocusedColor
            }
        }

        val labelTextColor by transition.animateColor(
            transitionSpec = { tween(durationMillis = PATTERN_FILL_DURATION) }
        ) {
            // The label color comes from the caller's ColorLambda, invoked with each target state.
            colors(it)
        }

        return content(
            placeHolderAlpha,
            lineColor,
            labelTextColor,
            labelTextAlpha
        )
    }

    /**
     * In milliseconds, shared by all four tweens.
     */
    private const val PATTERN_FILL_DURATION = 150
}
