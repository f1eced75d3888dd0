/*
 * A text for the screens given either as a plain value or as a string resource with its format
 * arguments, resolved against a Context when shown.
 */
package ui.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

sealed class UiText {

    /** No text; resolves to an empty string. */
    object EmptyText : UiText()

    /** A text already known as a string. */
    data class TextValue(val value: String) : UiText()

    /** A string resource, formatted with [args] when resolved. */
    class ResourceText(@StringRes val resId: Int, vararg val args: Any?) : UiText()

    fun asString(context: Context): String = when (this) {
        is EmptyText -> ""
        is TextValue -> value
        is ResourceText -> context.getString(resId, *args)
    }

    @Composable
    fun resolve(): String = asString(LocalContext.current)
}
