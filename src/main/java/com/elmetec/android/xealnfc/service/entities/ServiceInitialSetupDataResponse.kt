/*
 * Serializable initial-setup reply. It holds a timestamp with a UTC flag, the charger serial
 * number, and the generated public key and charger ID as unsigned bytes.
 */
package com.elmetec.android.xealnfc.service.entities

import java.io.Serializable

class ServiceInitialSetupDataResponse(
    var timestamp: Long = 0,
    var isUtc: Boolean = false,
    var chargerSerNum: Long = 0,

    var genKeyRsp: Int = 0,
    val pubKeyLen: Int = 65,
    var pubKey: UByteArray = UByteArray(0),

    var chargerIdLen: Int = 0,
    var chargerId: UByteArray = UByteArray(0)
): Serializable
