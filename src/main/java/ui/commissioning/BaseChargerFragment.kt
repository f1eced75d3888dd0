package ui.commissioning

import ui.base.BaseFragment

/**
 * Base of the manage-chargers screen: a plain app fragment whose BaseFragment fields the
 * activity's fragment injector fills.
 */
abstract class BaseChargerFragment : BaseFragment()
