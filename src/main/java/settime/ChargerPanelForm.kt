package settime

import ui.base.BaseFragment

/**
 * Base of the set-time screen: a plain app fragment whose BaseFragment fields the activity's
 * fragment injector fills.
 */
abstract class ChargerPanelForm : BaseFragment()
