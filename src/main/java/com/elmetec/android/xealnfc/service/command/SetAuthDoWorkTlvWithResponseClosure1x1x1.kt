/*
 * Wraps a LogHelper as a String callback that forwards each string to its log method.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper

internal class SetAuthDoWorkTlvWithResponseClosure1x1x1(private val logHelper: LogHelper) : (String) -> Unit {
    override fun invoke(p0: String) = logHelper.log(p0)
}
