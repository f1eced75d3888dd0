/*
 * Gson-serialized forgot-password payload holding the email under key emailID and a constant
 * roleTitle.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class ForgotPasswordRequest(
    @b_2("emailID")
    val emailID: String
) {
    /**
     * Declared in the body, so callers cannot set it, and data-class equals, hashCode and toString
     * ignore it.
     */
    @b_2("roleTitle")
    val roleTitle: String = "FORGOT_PASSWORD"
}
