/*
 * Describes a charger by name and ID; the JSON key initiated maps to the property isInitiated.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

class BaseAdminCharger(
        @b_2("name") val name: String,
        @b_2("chargerId") val chargerId: String,
        @b_2("initiated") val isInitiated: Boolean,
)
