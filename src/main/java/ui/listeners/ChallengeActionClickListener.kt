/*
 * Fetches the host's view model and challenge action anew on every click.
 */
package ui.listeners

import android.view.View

class ChallengeActionClickListener(val owner: ChallengeActionHost) : View.OnClickListener {
    override fun onClick(view: View) {
        val vm = owner.viewModel()
        val action = owner.challengeAction()
        vm.u.i(action)
    }
}
