/*
 * Lets subclasses look up a BaseResponse by integer key, getting null when the key is absent.
 */
package com.elmetec.android.xealnfc.service.tlv

abstract class TLVBaseResponse {
    fun getResponse(key: Int, resp: Map<Int, BaseResponse>): BaseResponse? {
        return resp[key]
    }
}
