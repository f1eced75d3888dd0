package app.ui.common

import com.elmetec.android.xealnfc.R
import retrofit2.HttpException as KnownErrorException

/**
 * Converts any [Throwable] into a [UiText] that can
 * be displayed on a UI.
 *
 * Mapping rules:
 * - [KnownErrorException] is mapped to a dedicated
 *   string resource.
 *
 * - All other throwables prefer
 *   [Throwable.getLocalizedMessage]; when the
 *   throwable lacks a message, the logic falls back
 *   to a default string resource.
 */
fun toUiText(throwable: Throwable): UiText {
    // KnownErrorException must be matched before the else branch, which would otherwise take its
    // message.
    return when (throwable) {
        is KnownErrorException -> {
            // The template resource is returned without any format arguments filled in.
            UiText.FromResources(
                R.string.error_http_template
            )
        }

        else -> {
            // A null localized message falls back to the generic resource; an empty one is still
            // shown as Raw.
            throwable.localizedMessage
                ?.let(UiText::Raw)
                ?: UiText.FromResources(
                    R.string.error_generic
                )
        }
    }
}
