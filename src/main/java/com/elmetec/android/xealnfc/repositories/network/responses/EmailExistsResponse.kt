/*
 * Wraps one boolean, which Gson reads from the JSON key exists.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class EmailExistsResponse(
    val exists: Boolean
)
