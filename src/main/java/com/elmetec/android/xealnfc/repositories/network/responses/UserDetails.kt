/*
 * Holds user details mapped from JSON fields; only userID must be given, and the others default to
 * empty strings.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class UserDetails(
    @b_2("userID")
    val userID: String,
    @b_2("firstName")
    val firstName: String = "",
    @b_2("lastName")
    val lastName: String = "",
    @b_2("emailID")
    val emailID: String = "",
    @b_2("phone")
    val phone: String = "",
)
