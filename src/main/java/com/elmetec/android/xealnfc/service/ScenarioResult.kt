package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Defines what occurred as a result of the executed scenario
 *
 */
sealed class ScenarioResult {

    /**
     * The scenario the result was derived from
     */
    abstract val scenario: ServiceScenario

    /**
     * The context produced as a result of executing the scenario
     */
    abstract val context: DefaultScenarioContext

    /**
     * A scenario [scenario] executed successfully and produced [context]
     */
    data class Success(
            override val scenario: ServiceScenario,
            override val context: DefaultScenarioContext,
    ) : ScenarioResult()

    /**
     * A single step within the scenario succeeded, but the scenario as a whole may or may not
     * ultimately succeed
     */
    data class StepSuccess(
            override val scenario: ServiceScenario,
            override val context: DefaultScenarioContext,
            val step: ServiceStep,
    ) : ScenarioResult()

    /**
     * The scenario failed somewhere in its step flow and could no longer continue
     */
    data class Fail(
            override val scenario: ServiceScenario,
            override val context: DefaultScenarioContext,
            val message: String,
            val reason: java.lang.Exception,
    ) : ScenarioResult()

}
