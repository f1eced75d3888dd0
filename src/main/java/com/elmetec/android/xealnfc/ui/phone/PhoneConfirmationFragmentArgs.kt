/*
 * Carries the phone number and three entry-point flags for the phone confirmation screen, rebuilt
 * from a navigation bundle.
 */
package com.elmetec.android.xealnfc.ui.phone

import android.os.Bundle

data class PhoneConfirmationFragmentArgs(
    val phone: String,
    val fromSignUp: Boolean,
    val fromLogin: Boolean,
    val fromPhoneAlert: Boolean
) {
    /**
     * fromBundle turns a missing phone key into an empty string and any missing flag into false.
     */
    companion object {
        /** Reads the arguments the phone screen puts in its navigation bundle. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneConfirmationFragmentArgs = PhoneConfirmationFragmentArgs(
            bundle.getString("phone") ?: "",
            bundle.getBoolean("fromSignUp"),
            bundle.getBoolean("fromLogin"),
            bundle.getBoolean("fromPhoneAlert")
        )
    }
}
