/*
 * Extends the default scenario context with two mutable charge flags. Both are false until a step
 * or caller sets them.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class StartChargeDefaultScenarioContext(override val scenario: ServiceScenario) :
    DefaultScenarioContext(scenario) {

    var isQuickChargeAvailable: Boolean = false
    var isStopChargeRequired: Boolean = false

}
