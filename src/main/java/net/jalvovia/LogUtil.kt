/*
 * Writes SDK messages to logcat under one tag, choosing the call from the level. Messages go out
 * only when their level passes the fixed minimum threshold.
 */
package net.jalvovia

import android.util.Log
import logging.BuildersKt
import sdk.Logger.LogLevel

object LogUtil {
    private val logTag: String = "MFLT-SDK"

    /**
     * Fixed at NONE. Whether any message passes depends on how LogLevel orders its constants.
     */
    val minLevel = LogLevel.NONE

    fun logVerbose(message: String) {
        val level = LogLevel.VERBOSE
        // The level is fixed at VERBOSE, so only the VERBOSE branch below can run. The other
        // branches mirror logThrowable.
        if (level <= minLevel) {
            when (level) {
                LogLevel.ERROR -> BuildersKt.error(logTag, message)
                LogLevel.WARN -> BuildersKt.warn(logTag, message)
                LogLevel.INFO -> Log.i(logTag, message)
                LogLevel.DEBUG -> Log.d(logTag, message)
                LogLevel.VERBOSE -> Log.v(logTag, message)
                else -> {}
            }
        }
    }
    /**
     * Attaches the exception to the log call at every level, using the same threshold as
     * logVerbose.
     */
    fun logThrowable(level: LogLevel, message: String, error: Exception) {
        if (level <= minLevel) {
            when (level) {
                LogLevel.ERROR -> BuildersKt.error(logTag, message, error)
                LogLevel.WARN -> BuildersKt.warn(logTag, message, error)
                LogLevel.INFO -> Log.i(logTag, message, error)
                LogLevel.DEBUG -> Log.d(logTag, message, error)
                LogLevel.VERBOSE -> Log.v(logTag, message, error)
                else -> {}
            }
        }
    }
}
