package com.elmetec.android.xealnfc.service.nfc.util

@ExperimentalUnsignedTypes
typealias NFCResponseStatus = UByteArray

@OptIn(ExperimentalUnsignedTypes::class)
class NfcRawResponseParser(bytes: UByteArray?) {

    var status: UByteArray = ubyteArrayOf(0x00u, 0x00u)
        private set

    var data: UByteArray? = null
        private set

    private var nfcResponse: NfcDecodedResponses? = null

    init {
        // The last two bytes are the status word, everything before is payload
        if (bytes != null && bytes.size >= 2) {
            data = bytes.copyOfRange(0, bytes.size - 2)
            status = bytes.copyOfRange(bytes.size - 2, bytes.size)

            parseResponse()
        }
    }

    private fun parseResponse() {

        for (response in NfcDecodedResponses.values()) {

            if (response.status.contentEquals(status)) {

                nfcResponse = response
                return
            }
        }

        throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    val rawData: UByteArray
        get() = if (data != null) data!! + status else status

    val message: String?
        get() = nfcResponse?.message

    val response: NfcDecodedResponses?
        get() = nfcResponse

    val isSucceed: Boolean
        get() = nfcResponse != null && nfcResponse == NfcDecodedResponses.RESPONSE_9000
}
