/*
 * Body carrying one token; with no annotation, Gson uses the property name as its key.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

data class CardDataRequest(
    val token: String
)
