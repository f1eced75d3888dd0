package com.elmetec.android.xealnfc.ui.admin

/**
 * Argument and fragment-result keys shared by the admin installation and commissioning screens.
 */
object AdminFragments {
    const val KEY_SERVICE_INFO = "KEY_SERVICE_INFO"
    const val KEY_SELECTED_LOCATION_ID = "KEY_SELECTED_LOCATION_ID"
    const val KEY_ADMIN_SHOW_MAINS_AND_FINISH = "KEY_ADMIN_SHOW_MAINS_AND_FINISH"
    const val KEY_ADMIN_COMMISSION_COMPLETE_AND_FINISH = "KEY_ADMIN_COMMISSION_COMPLETE_AND_FINISH"
}
