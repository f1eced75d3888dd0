/*
 * Immutable screen state; with all defaults, only the loading content shows.
 */
package app.ui.generated

data class DownloadLogsState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val errorMessage: String? = null
)
