/*
 * Pairs a card response model with a customer ID string.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class AddCardResponse(
        val card: CardResponseModel,
        val customerID: String
)
