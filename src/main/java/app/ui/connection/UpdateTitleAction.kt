/*
 * Emits a title into the view model's title text, with null becoming empty.
 */
package app.ui.connection

internal class UpdateTitleAction(
    private val viewModel: ScanViewModel,
    private val title: String?
) {
    suspend fun run() {
        viewModel._titleText.emit(title ?: "")
    }
}
