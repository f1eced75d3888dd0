package app.reboot

import ui.base.BaseFragment

/**
 * Base of the reboot screen: a plain app fragment (the activity's fragment injector fills the
 * BaseFragment fields). The one action the screen dispatches is the user cancelling the NFC read,
 * which leaves the screen.
 */
abstract class RebootFragmentBase : BaseFragment() {

    fun dispatch(action: Unit?) {
        onNavigateUp()
    }
}
