package app.norviria

import ui.base.BaseFragment

/**
 * Base of the quick-report screen: a plain app fragment (the activity's fragment injector fills the BaseFragment
 * fields). Both actions the screen hands on, the user cancelling the NFC read and "Done", leave the screen.
 */
abstract class AdminFragmentBase : BaseFragment() {

    fun dispatch(action: Unit?) {
        onNavigateUp()
    }

    fun dismiss(action: Unit?) {
        onNavigateUp()
    }
}
