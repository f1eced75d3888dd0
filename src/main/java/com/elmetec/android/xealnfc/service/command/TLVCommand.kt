/*
 * Base for commands that exchange one TLV request and its reply. It holds both tags and a lazily
 * created resolver. Subclasses send and parse through requestAndParse, then query the resolver
 * with checkResponse.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.BaseResponse
import com.elmetec.android.xealnfc.service.tlv.TLVResolver
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

abstract class TLVCommand(
    logHelper: LogHelper,
    val tag: TLVTag,
    val responseTag: TLVTag,
) : Executable(logHelper) {

    val resolver: TLVResolver by lazy { TLVResolver(logHelper) }
    val decodeMap: Map<Int, BaseResponse?> by lazy { resolver.decodeMapForTag(responseTag) }

    suspend fun requestAndParse(
        context: DefaultScenarioContext,
        request: UByteArray,
    ) {
        // Nothing is returned. The parsed reply stays in the resolver for the later checkResponse
        // call.
        resolver.parse(
            data = context.transportManager.request(request),
        )
    }
}
