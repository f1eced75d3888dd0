/*
 * Marks the wrapped step as on-error-only; toString adds "(onErrorOnly)" to the step's text.
 */
package com.elmetec.android.xealnfc.service.base

class OnErrorOnly(step: ServiceStep) : StepExecutionConfig(step) {
    override fun toString(): String {
        return "${super.toString()} (onErrorOnly)"
    }
}
