/*
 * Marks the wrapped step as optionally successful; toString adds "(optionallySuccessful)".
 */
package com.elmetec.android.xealnfc.service.base

class OptionallySuccessful(step: ServiceStep) : StepExecutionConfig(step) {
    override fun toString(): String {
        return "${super.toString()} (optionallySuccessful)"
    }
}
