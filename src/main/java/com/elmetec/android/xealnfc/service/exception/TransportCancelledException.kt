/*
 * Exception whose message defaults to a fixed cancellation text, passed to Exception.
 */
package com.elmetec.android.xealnfc.service.exception

class TransportCancelledException(
    val errorMessage: String = "Transport was cancelled"
) : Exception(
    errorMessage
)
