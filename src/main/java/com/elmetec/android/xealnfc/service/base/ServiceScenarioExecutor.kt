package com.elmetec.android.xealnfc.service.base

/**
 * Runs a scenario. When persistRunResult is omitted it is true.
 */
interface ServiceScenarioExecutor {
    /**
     * @param persistRunResult Параметр, позволяющий сохранить состояние сервиса после исполнения scenario.
     */
    suspend fun execute(scenario: ServiceScenario, persistRunResult: Boolean = true)
}
