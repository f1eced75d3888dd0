package com.elmetec.android.xealnfc.service.base

/**
 * Контекст, в котором выполняется сценарий.
 */
interface ServiceScenarioContext {
    val scenario: ServiceScenario
}
