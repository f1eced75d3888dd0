/*
 * Pairs a charger id string with a key string in one immutable value.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class PubKeyFromNfcRequest(val chargerId: String, val key: String)
