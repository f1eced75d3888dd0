/*
 * Hands every scenario to one SequentialScenarioExecutor built from the same dependencies, and
 * exposes that executor's result for callers to observe.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioExecutor
import com.elmetec.android.xealnfc.service.util.ServiceInterceptor
import com.elmetec.android.xealnfc.service.base.CommandMapper
import app.config.AppCoroutineDispatchers
import logging.LogHelper

class ScenarioExecutor(
        private val mapper: CommandMapper, // StepResolver in the app
        private val configResolver: StepExecutionConfigResolver,
        private val logHelper: LogHelper,
        private val serviceInterceptors: Set<@JvmSuppressWildcards ServiceInterceptor>,
        private val dispatchers: AppCoroutineDispatchers,
): ServiceScenarioExecutor {

    /**
     * Created once with this class, so every execute call goes to this same instance and reports
     * through its result.
     */
    private val sequentialExecutor = SequentialScenarioExecutor(
            mapper = mapper,
            configResolver = configResolver,
            logHelper = logHelper,
            serviceInterceptors = serviceInterceptors,
            dispatchers = dispatchers
    )

    /**
     * Read once when this object is built, so it is the same object the sequential executor held
     * then; execute returns nothing, so outcomes come from here.
     */
    val result = sequentialExecutor.result

    override suspend fun execute(scenario: ServiceScenario, withConnectionControl: Boolean) {
        // Passes both arguments on unchanged; handling of withConnectionControl is left entirely
        // to the sequential executor.
        sequentialExecutor.execute(scenario, withConnectionControl)
    }
}
