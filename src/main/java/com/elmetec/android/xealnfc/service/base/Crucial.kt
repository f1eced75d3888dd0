/*
 * Marks the wrapped step as crucial; toString adds "(crucial)" to the step's text.
 */
package com.elmetec.android.xealnfc.service.base

class Crucial(step: ServiceStep) : StepExecutionConfig(step) {
    override fun toString(): String {
        return "${super.toString()} (crucial)"
    }
}
