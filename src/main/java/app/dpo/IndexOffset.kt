/*
 * Maps cursor positions for a Compose visual transformation that shifts text right by a fixed
 * offset.
 */
package app.dpo

import androidx.compose.ui.text.input.OffsetMapping

class IndexOffset(
    val offset: Int
) : OffsetMapping {

    override fun transformedToOriginal(i: Int): Int {
        // Clamped at zero: with offset 3, transformed index 1 maps to original 0.
        return 0.coerceAtLeast(i - offset)
    }

    override fun originalToTransformed(i: Int): Int {
        return i + offset
    }
}
