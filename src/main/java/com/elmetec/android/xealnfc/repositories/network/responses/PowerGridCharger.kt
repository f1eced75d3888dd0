/*
 * A charger entry whose device id and dpoConfig both default to null.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class PowerGridCharger(
    val deviceId: String? = null,
    val dpoConfig: String? = null
)
