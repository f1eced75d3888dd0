package app.ui.connection

import android.nfc.NfcAdapter
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper
import logging.Logger2

/**
 * Collects the title resource ids of the scan view model. When the title asks to tap the card,
 * checks that NFC is enabled (a failing check is reported and logged) and then enables NFC
 * reader mode for the current activity.
 */
class SubscribeNfcCoroutine(private val fragment: ScanFragment) {

    suspend fun subscribe() {
        fragment.scanViewModel.titleResIdExposed.collect(object : FlowCollector<Number> {
            override suspend fun emit(value: Number) {
                if (value.toInt() == 2132018957) {
                    with(fragment.scanViewModel) {
                        with(nfcService) {
                            try {
                                isHaveEnabledNfc()
                            } catch (e: Exception) {
                                Logger2.logError(e)
                                logger.log(e.message.orEmpty())
                            }

                            val activity = activityRef?.get()
                            activity?.let {
                                nfcAdapter?.enableReaderMode(
                                    activity,
                                    this,
                                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        })
    }
}
