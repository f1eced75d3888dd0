package app.ble.home

import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper

/** Holds the preferences the home screen's payment dialogs read. */
class PaymentScreenManager(val preferencesHelper: PreferencesHelper)
