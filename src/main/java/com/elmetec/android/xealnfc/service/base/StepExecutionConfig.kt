/*
 * Base wrapper pairing one step with its execution options; toString returns only the step's text.
 */
package com.elmetec.android.xealnfc.service.base

open class StepExecutionConfig(val step: ServiceStep) {
    override fun toString(): String {
        return step.toString()
    }
}
