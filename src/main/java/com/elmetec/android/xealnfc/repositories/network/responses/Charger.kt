/*
 * One charger's JSON record: its id, type, charger id, name, charging level, connector count,
 * status and public flag.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "_id" fills id, which is kept apart from chargerId.
 */
class Charger(
    @SerializedName("_id")
    val id: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("chargerId")
    val chargerId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("chargingLevel")
    val chargingLevel: String,

    @SerializedName("connectorCount")
    val connectorCount: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("isPublic")
    val isPublic: Boolean
)
