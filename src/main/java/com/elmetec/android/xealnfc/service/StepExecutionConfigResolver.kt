/*
 * Turns each step execution config type into an ExecutionConfigProperties value read by the
 * scenario executor and its error callback. Unknown types fall to the else branch, where every
 * flag is false.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ByCondition
import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ExecutionConfigProperties
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.OptionallySuccessful
import com.elmetec.android.xealnfc.service.base.Required
import com.elmetec.android.xealnfc.service.base.StepExecutionConfig
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class StepExecutionConfigResolver {
  fun resolve(config: StepExecutionConfig, context: DefaultScenarioContext): ExecutionConfigProperties = when (config) {
    is ByCondition -> ExecutionConfigProperties(config.step, !config.condition(context), false, { false }, false)
    is OnErrorOnly -> ExecutionConfigProperties(config.step, true, true, { false }, false)
    is Crucial -> ExecutionConfigProperties(config.step, false, true, { false }, false)
    is Required -> ExecutionConfigProperties(config.step, false, true, config.condition, false)
    is OptionallySuccessful -> ExecutionConfigProperties(config.step, false, true, { false }, optionallySuccessful = true)
    else -> ExecutionConfigProperties(config.step, false, false, { false }, false)
  }
}
