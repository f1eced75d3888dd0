/*
 * Holds a step together with a predicate on DefaultScenarioContext; toString adds "(byCondition)"
 * to the step's text.
 */
package com.elmetec.android.xealnfc.service.base

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class ByCondition(step: ServiceStep, val condition: (DefaultScenarioContext) -> Boolean) :
    StepExecutionConfig(step) {
    override fun toString(): String {
        return "${super.toString()} (byCondition)"
    }
}
