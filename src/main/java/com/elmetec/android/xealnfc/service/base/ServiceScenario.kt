package com.elmetec.android.xealnfc.service.base

/**
 * Контейнер для сценария: шаги и их конфигурации выполнения
 */
abstract class ServiceScenario(
    vararg val configs: StepExecutionConfig
) {
    /**
     * Keeps the same order and length as configs, so steps[i] is always configs[i].step.
     */
    val steps: Array<ServiceStep> =
        configs
            .map { it.step }
            .toTypedArray()

    abstract val context: ServiceScenarioContext

    /**
     * Оборачивает ServiceStep в Default, StepExecutionConfig берёт как есть, остальные элементы пропускает
     */
    constructor(vararg any: Any?) : this(
        *any.filter {
            // Anything that is neither a step nor a config is dropped without error, including
            // null.
            it is ServiceStep || it is StepExecutionConfig
        }.map {
            // A bare step becomes a Default config; existing configs pass through unchanged, in
            // their original order.
            when (it) {
                is ServiceStep -> Default { it }
                else -> it as StepExecutionConfig
            }
        }.toTypedArray()
    )
}
