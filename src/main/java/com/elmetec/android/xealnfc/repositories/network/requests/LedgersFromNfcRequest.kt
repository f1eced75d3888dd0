/*
 * Pairs one charger ID with a list of session identifiers in one payload.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class LedgersFromNfcRequest(
    val chargerId: String,
    val sessions: List<String>
)
