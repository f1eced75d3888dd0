package com.elmetec.android.xealnfc.ui.phone

data class PhoneConfirmationFragmentArgs(
    val phone: String,
    val fromSignUp: Boolean,
    val fromLogin: Boolean,
    val fromPhoneAlert: Boolean
) {
    companion object
}
