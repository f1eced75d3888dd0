/*
 * A temporary mobile admin token, made of a length field and the token bytes.
 */
package com.elmetec.android.xealnfc.service.entities

class ServiceTemporaryMobileAdminToken(
    var len: Int = 0,
    var data:  UByteArray = UByteArray(0)
)
