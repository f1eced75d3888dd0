package com.elmetec.android.xealnfc.repositories.network.responses

import R8.b_2

/**
 * Nullable, so a missing value is separate from any zero threshold.
 */
data class RenvoTraExemptionScenarios(@b_2("sessionDurationLessThan") val sessionDurationLessThan: Int?)
