/*
 * Handles two kinds of click. Kind 0 does the same challenge-action hand-off as
 * ChallengeActionClickListener, and any other kind dismisses a dialog target. A target of the
 * wrong type throws on cast.
 */
package ui.listeners

import android.view.View
import androidx.appcompat.app.b_2

class ChallengeActionListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val owner = target as ChallengeActionHost
                val vm = owner.viewModel()
                val action = owner.challengeAction()
                vm.u.i(action)
            }

            else -> {
                val dialog = target as b_2
                dialog.dismiss()
            }
        }
    }
}
