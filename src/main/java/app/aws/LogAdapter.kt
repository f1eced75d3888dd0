package app.aws

import log.Logger2
import logging.LogHelper

// Both levels end up in the same log call.
internal class LogAdapter(private val logger: LogHelper) : Logger2 {
    /**
     * The tag is ignored; only the message reaches the helper.
     */
    override fun debug(tag: String?, message: String) {
        LogHelper.debugFormatted(logger, message)
    }

    override fun error(tag: String?, message: String) {
        // Errors are logged at debug level, like debug messages.
        LogHelper.debugFormatted(logger, message)
    }
}
