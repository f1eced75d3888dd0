/*
 * Holds an optional sessionDurationLessThan value, which is null when the JSON omits it.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class RenvoTraExemptionScenarios(@b_2("sessionDurationLessThan") val sessionDurationLessThan: Int?)
