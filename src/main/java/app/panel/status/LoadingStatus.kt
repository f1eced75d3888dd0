/*
 * Four stages of a load, which StatusIndicator maps to an icon or a spinner.
 */
package app.panel.status

enum class LoadingStatus {
    NONE, LOADING, LOADED, FAILED
}
