/*
 * Base class for commands. execute runs the subclass's doWork and turns any thrown Exception into
 * a CommandResult.Error, first mapping an NFC cancellation to a TransportCancelledException.
 * error, neutral and success build Error, Neutral and Success results, and error also sends a
 * final-alert analytics event through the context.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.base.ServiceCommand
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import logging.LogHelper
import org.json.JSONException

abstract class Executable(
    val logHelper: LogHelper
) : ServiceCommand() {
    /**
     * Tags log output with the concrete subclass's name; a subclass init that sets its own tag
     * runs later and replaces it.
     */
    init {
        logHelper.setTag("[${this::class.java.simpleName} Command]")
    }

    @Throws(JSONException::class)
    abstract suspend fun doWork(
        context: DefaultScenarioContext
    ) : CommandResult

    suspend fun execute(
        context: DefaultScenarioContext
    ): CommandResult = try {
        doWork(context)
    } catch (e: Exception) {
        // An NFC cancellation is reported as a cancelled transport
        val e2 = if (e is NfcExceptions.NfcCancelled) {
            TransportCancelledException()
        } else {
            e
        }

        // The message falls back to the cause's message, so it is null when neither has one.
        error(
            context,
            e2.message ?: e2.cause?.message,
            e2
        )
    }

    fun error(
        context: DefaultScenarioContext,
        errorMessage: String? = null,
        exception: Exception? = null
    ): CommandResult.Error = CommandResult.Error(this, errorMessage, exception).also {
        context.sendAnalytics("Final alert error", logHelper::log)
    }

    fun neutral(
        block: DefaultScenarioContext.() -> Unit = {}
    ) = CommandResult.Neutral(block)

    fun success(
        block: DefaultScenarioContext.() -> Unit = {}
    ) = CommandResult.Success(block)
}
