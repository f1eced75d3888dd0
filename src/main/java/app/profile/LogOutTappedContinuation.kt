/*
 * Sets the busy flag, which LogOutDismissedContinuation clears again.
 */
package app.profile

class LogOutTappedContinuation(private val viewModel: ProfileViewModel) {
    operator fun invoke()
    {
        viewModel.isBusyState.value = true
    }

}
