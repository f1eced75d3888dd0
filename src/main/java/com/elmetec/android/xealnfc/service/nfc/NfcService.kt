/*
 * Drives a session with an ISO-DEP tag. When a tag is discovered, the service binds its IsoDep
 * handle and connects on the IO dispatcher. It then selects the device by AID and then a file,
 * emitting session-start and connection states on the event bus. checkResponseInternal checks each
 * select response; on failure it closes the link, emits Disconnected and throws. The tag and
 * isoDep fields hold the current session: transceive needs isoDep set, and a successful
 * closeIsoDep clears both so the next discovery starts fresh.
 */
package com.elmetec.android.xealnfc.service.nfc

import logging.Logger2

import app.config.AppCoroutineDispatchers

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep

import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.nfc.commands.NfcCmdBase
import com.elmetec.android.xealnfc.service.nfc.commands.NfcSelectAID
import com.elmetec.android.xealnfc.service.nfc.commands.NfcSelectFile
import com.elmetec.android.xealnfc.service.nfc.util.NfcRawResponseParser
import com.elmetec.android.xealnfc.service.tlv.isNull
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.LogHelper
import logging.MessageQueueHolder

import java.io.IOException

/**
 * Registered as the reader callback. nfcAdapter may be null, which isHaveEnabledNfc reports as
 * IsAbsent.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class NfcService(
    val nfcAdapter: NfcAdapter?,
    private val events: ExecutorEventBus,
    private val chargeTestLogHelper: MessageQueueHolder,
    private val logHelper: LogHelper,
    dispatchers: AppCoroutineDispatchers
) : NfcAdapter.ReaderCallback {

    /**
     * SupervisorJob keeps one failed launch from cancelling the rest. Bus emits are launched here,
     * so callers never suspend on them.
     */
    private val coreScope = CoroutineScope(SupervisorJob() + dispatchers.main)
    /**
     * Tag and IsoDep of the current session. Both null means no session, and isConnected reads
     * only isoDep.
     */
    private var tag: Tag? = null
    private var isoDep: IsoDep? = null
    /**
     * Set by enableTestMode; only finishNfcSession resets the flag. The class name of testModeFlow
     * labels each test log entry.
     */
    private var isTestModeEnabled = false
    private var testModeFlow: ChargerTestingMode = ChargerTestingMode.StartModeFlow
    /**
     * While true, onTagDiscovered returns at once, so taps neither bind nor connect.
     */
    var ignoreTagDiscovery: Boolean = false
        set(value) {
            field = value
        }

    init {
        logHelper.setTag("NfcService")
    }

    val isConnected: Boolean
        get() = isoDep != null

    /**
     * Checks run in order: no adapter throws IsAbsent, and a present but disabled adapter throws
     * NfcIsNotReady.
     */
    @Throws(NfcExceptions.IsAbsent::class, NfcExceptions.NfcIsNotReady::class)
    internal fun isHaveEnabledNfc() {
        if (!isNfcAvailable()) {
            throw NfcExceptions.IsAbsent
        }

        if (!isNfcEnabled()) {
            throw NfcExceptions.NfcIsNotReady
        }
    }

    /**
     * On success it only logs (in test mode) and returns. On failure it logs the error text,
     * schedules closing plus a Disconnected emit, and throws at once. The throw stops the select
     * chain before connectionSucceed.
     */
    private fun checkResponseInternal(
        messageInfo: String,
        sourceCommandBytes: UByteArray,
        response: NfcRawResponseParser,
        errorInfo: String?
    ) {
        if (response.isSucceed) {
            if (isTestModeEnabled) {

                chargeTestLogHelper.state.log(messageInfo, "", sourceCommandBytes, true, "",
                    modeName = testModeFlow::class.simpleName.toString(), modeState = "")
            }
            return
        } else {
            if (isTestModeEnabled) {
                chargeTestLogHelper.state.log(messageInfo, "", null, false, errorInfo ?: "",
                    modeName = testModeFlow::class.simpleName.toString(), modeState = "")
            }
        }
        val exception = NfcExceptions.CommonNfcException(errorInfo)
        coreScope.launch {
            closeIsoDep()
            events.nfcState.emit(NfcState.Disconnected(exception))
        }
        throw exception
    }

    /**
     * If close throws IOException, tag and isoDep stay set, Disconnected with the wrapped error is
     * emitted, and the wrapped error is rethrown. Other exceptions are swallowed and also leave
     * the fields set.
     */
    private fun closeIsoDep() {
        try {
            LogHelper.debugFormatted(logHelper, "Try close IsoDep connection")
            isoDep?.close()

            isoDep = null
            tag = null

        } catch (error: Exception) {
            LogHelper.debugFormatted(logHelper, "Error when trying close IsoDep connection $error")
            when (error) {
                is IOException -> {
                    coreScope.launch {
                        events.nfcState.emit(NfcState.Disconnected(NfcExceptions.IOException(error)))
                    }

                    throw NfcExceptions.IOException(error)
                }

                else -> {
                    /* no action */
                }
            }
        }
    }

    /**
     * Announces the session start before connecting; the emit is launched, so connecting does not
     * wait for the bus.
     */
    @Throws(NfcExceptions.IOException::class)
    private fun connect() {
        Logger2.log("connect via Iso Dep")
        coreScope.launch {
            events.nfcStartSession.emit(Any())
        }

        connectIsoDep()
    }

    /**
     * Only IOException is wrapped here. NfcExceptions thrown by checkResponseInternal during the
     * selects pass through unchanged.
     */
    @Throws(NfcExceptions.IOException::class)
    private fun connectIsoDep() {
        try {
            LogHelper.debugFormatted(logHelper, "Try connect to IsoDep")
            isoDep?.connect()
            selectDevice()
        } catch (error: IOException) {
            LogHelper.debugFormatted(logHelper, "Error when trying connect to IsoDep")
            throw NfcExceptions.IOException(error)
        }
    }

    private fun connectionSucceed() {
        coreScope.launch {
            events.nfcState.emit(NfcState.Connected)
        }
    }

    private fun initIsoDep(tag: Tag) {
        isoDep = IsoDep.get(tag)
    }

    private fun isNfcAvailable() = nfcAdapter != null

    private fun isNfcEnabled() = nfcAdapter?.isEnabled ?: false

    /**
     * The chain runs AID select, then selectFile, then connectionSucceed. Connected is emitted
     * only if both responses succeed.
     */
    private fun selectDevice(aid: UByteArray = NfcConstants.AID_XEAL) {

        LogHelper.debugFormatted(logHelper, "Try select device with AID: ${aid.toHexString()}")
        Logger2.log("Try select device with XEAL AID (HARD CONST): ${aid.toHexString()}")

        val command: NfcCmdBase = NfcSelectAID(aid)
        val result = transceive(command.toAPDUBytes())
        checkResponseInternal(
            messageInfo = "Select device",
            sourceCommandBytes = command.toAPDUBytes(),
            response = NfcRawResponseParser(result),
            errorInfo = aid.toHexString()
        )
        selectFile()
    }

    private fun selectFile(file: UByteArray = NfcConstants.proprietaryFile) {

        LogHelper.debugFormatted(logHelper, "Try select file: ${file.toHexString()}")
        val command: NfcCmdBase = NfcSelectFile(file)
        val result = transceive(command.toAPDUBytes())
        checkResponseInternal(
            messageInfo = "Select File",
            sourceCommandBytes = command.toAPDUBytes(),
            response = NfcRawResponseParser(result),
            errorInfo = file.toHexString()
        )
        connectionSucceed()
    }

    fun enableTestMode(mode: ChargerTestingMode) {
        isTestModeEnabled = true
        testModeFlow = mode
    }

    /**
     * Emits Disconnected first, with a null reason for a normal end. If closeIsoDep throws,
     * isTestModeEnabled is not reset.
     */
    internal fun finishNfcSession(exceptions: NfcExceptions? = null) {
        coreScope.launch {
            events.nfcState.emit(NfcState.Disconnected(exceptions))
        }
        closeIsoDep()
        isTestModeEnabled = false
    }

    /**
     * With no bound tag or IsoDep, it binds this tag and connects. With both bound, the same tag
     * reconnects and a different tag ends the session with IsoDepIsNull.
     */
    override fun onTagDiscovered(tag: Tag?) {
        if (ignoreTagDiscovery) {
            return
        }
        coreScope.launch {
            LogHelper.debugFormatted(logHelper, NfcUtils.dumpTagData(tag!!))
            if (this@NfcService.tag.isNull() || isoDep.isNull()) {
                this@NfcService.tag = tag
                if (isoDep.isNull()) {
                    initIsoDep(tag)
                    // IsoDep.get returns null for tags without ISO-DEP support, so such a tag ends
                    // the session here.
                    if (isoDep.isNull()) {
                        finishNfcSession(NfcExceptions.IsoDepIsNull)
                        return@launch
                    }
                }

                // Blocking connect and select I/O runs on Dispatchers.IO. Any NfcExceptions from
                // it ends the session with that reason.
                try {
                    // в own state отправляем статус connected
                    withContext(Dispatchers.IO) { connect() } // connect and select block on the tag
                } catch (exceptions: NfcExceptions) {
                    finishNfcSession(exceptions)
                }
            } else {
                if (this@NfcService.tag != tag) {
                    finishNfcSession(NfcExceptions.IsoDepIsNull)
                    return@launch
                }
                try {
                    withContext(Dispatchers.IO) { connect() } // connect and select block on the tag
                } catch (exceptions: NfcExceptions) {
                    finishNfcSession(exceptions)
                }
            }
        }
    }

    /**
     * Sends raw APDU bytes and returns the raw response, status word included. With no IsoDep it
     * throws NfcCancelled; I/O errors arrive wrapped as NfcExceptions.IOException.
     */
    fun transceive(command: UByteArray): UByteArray {
        val isoDep = this.isoDep ?: throw NfcExceptions.NfcCancelled

        LogHelper.debugFormatted(logHelper, "Plain data to send: ${command.toHexString()}")
        try {
            val result = isoDep.transceive(command.toByteArray())
            return result.toUByteArray()
        } catch (error: IOException) {
            throw NfcExceptions.IOException(error)
        }
    }
}
