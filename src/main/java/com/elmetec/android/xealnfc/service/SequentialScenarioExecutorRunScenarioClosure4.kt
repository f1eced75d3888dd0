package com.elmetec.android.xealnfc.service

import logging.LogHelper

// Bound reference to the log helper's debug output.
internal class SequentialScenarioExecutorRunScenarioClosure4(private val receiver: Any) : (String) -> Unit {
  override fun invoke(p0: String) {
    LogHelper.debugFormatted(receiver as LogHelper, p0)
  }
}
