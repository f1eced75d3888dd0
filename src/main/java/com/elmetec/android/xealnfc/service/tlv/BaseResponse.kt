/*
 * Carries a response's numeric code, success flag and message, plus an isReportToUI flag that
 * defaults to false.
 */
package com.elmetec.android.xealnfc.service.tlv

class BaseResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String,
    val isReportToUI: Boolean = false
) {
}
