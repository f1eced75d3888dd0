/*
 * Pairs a charger ID with its logs, one string per entry.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class EncryptedLogsRequest(
    val chargerId : String,
    val logs : List<String>
)
