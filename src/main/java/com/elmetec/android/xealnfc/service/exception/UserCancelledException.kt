/*
 * Exception whose message defaults to a fixed cancel-button text, passed to Exception.
 */
package com.elmetec.android.xealnfc.service.exception

class UserCancelledException(
    val errorMessage: String = "User pressed Cancel button"
) : Exception(
    errorMessage
)
