/*
 * Pairs a friendly name with its logs, passed as one string.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class EUIRDataRequest(
        val friendlyName: String,
        val logs: String
)
