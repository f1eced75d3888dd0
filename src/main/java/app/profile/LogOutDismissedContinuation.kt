/*
 * Clears the busy flag that LogOutTappedContinuation sets.
 */
package app.profile

class LogOutDismissedContinuation(private val viewModel: ProfileViewModel) {
    operator fun invoke() {
        viewModel.isBusyState.value = false
    }

}
