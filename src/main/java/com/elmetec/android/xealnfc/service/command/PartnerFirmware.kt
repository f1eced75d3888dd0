/*
 * Describes one partner firmware component by version, sha and otaIndex, and is Serializable so it
 * can be stored or passed in serialized form.
 */
package com.elmetec.android.xealnfc.service.command

import java.io.Serializable

data class PartnerFirmware(
    val component: String,
    val version: String,
    val sha: String,
    val otaIndex: Int
) : Serializable
