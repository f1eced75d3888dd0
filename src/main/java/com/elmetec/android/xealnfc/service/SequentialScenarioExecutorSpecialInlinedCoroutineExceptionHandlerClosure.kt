/*
 * Coroutine exception handler for the scenario executor that only logs each uncaught exception's
 * class name and message through the executor's log helper.
 */
package com.elmetec.android.xealnfc.service

import logging.LogHelper

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Using the handler key lets a coroutine context find this element as its exception handler.
 */
internal class SequentialScenarioExecutorSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key, private val executor: SequentialScenarioExecutor) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    LogHelper.errorFormatted(
        executor.logHelper, "Caught exception in SequentialScenarioExecutor's coroutineExceptionHandler ${exception::class.java.name} ${exception.message}")
  }
}
