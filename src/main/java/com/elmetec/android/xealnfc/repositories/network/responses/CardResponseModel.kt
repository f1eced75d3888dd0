/*
 * Card id, brand and last-four value, bound to JSON by property name.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class CardResponseModel(
    val cardId: String,
    val brand: String,
    val last4: String
)
