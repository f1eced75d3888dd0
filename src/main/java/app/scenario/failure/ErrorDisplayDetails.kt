/*
 * Holds what an error screen shows: title, message, icon resource and button text.
 */
package app.scenario.failure

import androidx.annotation.DrawableRes

data class ErrorDisplayDetails(
    val title: String? = null,
    val message: String? = null,
    @DrawableRes
    val icon: Int? = null,
    val buttonMessage: String? = null
)
