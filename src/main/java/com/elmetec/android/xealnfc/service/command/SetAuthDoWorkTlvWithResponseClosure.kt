/*
 * Serves as the block that SetAuth runs under withTimeout, so both the send and the response check
 * count toward its 30-second limit.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import kotlinx.coroutines.CoroutineScope

// Sends the prepared auth command and checks its response, reporting problems to analytics.
internal class SetAuthDoWorkTlvWithResponseClosure(
    private val auth: SetAuth,
    private val context: DefaultScenarioContext,
    private val cmdWithData: UByteArray,
) : suspend (CoroutineScope) -> TLVWithResponse {
    override suspend fun invoke(scope: CoroutineScope): TLVWithResponse {
        auth.requestAndParse(context, cmdWithData)
        // The check runs only after requestAndParse returns; its problem text goes to analytics
        // through a SetAuthDoWorkTlvWithResponseClosure1x1x1 built from SetAuth's logHelper.
        val response = auth.resolver.checkResponse(auth.responseTag) {
            context.sendAnalytics(it, SetAuthDoWorkTlvWithResponseClosure1x1x1(auth.logHelper))
        }
        return response
    }
}
