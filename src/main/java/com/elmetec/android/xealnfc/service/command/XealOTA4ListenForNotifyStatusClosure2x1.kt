package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class XealOTA4ListenForNotifyStatusClosure2x1(
    private val ota: XealOTA4,
    private val context: DefaultScenarioContext
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            with(ota) { context.getTransport() }.response.collect { rawData ->
                when (rawData[0].toInt() and 0xff) {
                    0x4 -> {
                        // The device rejected the pending firmware version
                        throw IllegalStateException(
                            "The version " + context.fota.pendingFirmwareVersionAddedOnDate.toString(10) + " rejected"
                        )
                    }

                    0x5 -> {
                        throw IllegalStateException("Internal error: Protocol failed.")
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a rejected status, ends the listening and is kept for the upload
            // loop to throw (a throw here would escape the detached scope uncaught)
            if (e !is CancellationException) ota.notifyStatusError = e
        }
    }
}
