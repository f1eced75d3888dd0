/*
 * Suspends until the service's user token refresher completes one run with Unit as its input.
 */
package app.hilt.fcm

import com.elmetec.android.xealnfc.core.notifications.XealFCMService
import kotlinx.coroutines.CoroutineScope

class FailedPaymentCoroutine(private val scope: CoroutineScope, private val service: XealFCMService) {

    suspend fun run() {
        service.userTokenRefresher.executeAsCoroutine(Unit)
    }

}
