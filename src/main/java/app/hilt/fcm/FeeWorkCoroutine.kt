/*
 * Builds a fee record from a tap payload, with the session id's hash code as its second value, and
 * inserts it through the service.
 */
package app.hilt.fcm

import com.elmetec.android.xealnfc.core.notifications.XealFCMService
import app.model.FeeInformationEntity

class FeeWorkCoroutine(private val service: XealFCMService, private val payload: TapPayload) {

    suspend fun run() {
        val feeInformation = FeeInformationEntity(payload.sessionId, payload.sessionId.hashCode(), payload.fineAmount)
        service.notificationTokenResolver.insertFeeInformation(feeInformation)
    }

}
