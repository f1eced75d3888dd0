package com.elmetec.android.xealnfc.service.base

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Контейнер, содержащий данные, требуемые для создания параметров для команды, выполнение которой будет результатом
 * поиска стратегии Strategy для конкретного шага
 */
data class ExecutionConfigProperties(
    val step: ServiceStep,
    val shouldSkip: Boolean,
    val executeOnError: Boolean,
    val condition: (DefaultScenarioContext) -> Boolean,
    val optionallySuccessful: Boolean,
)
