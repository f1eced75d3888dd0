package scan

import ui.base.BaseFragment

/**
 * Base of the admin device-scanner screen: a plain app fragment (the activity's fragment injector fills the
 * BaseFragment fields).
 */
abstract class ScannerBaseFragment : BaseFragment()
