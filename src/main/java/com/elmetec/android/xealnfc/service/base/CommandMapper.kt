package com.elmetec.android.xealnfc.service.base

/**
 * Mapper, который используется для связи результата поиска стратегии для конкретного Step, с реальной имплементацией
 * команды для исполнения, параметры которой зависят от самой стратегии
 */
interface CommandMapper {
    /**
     * @param step   Step, результат поиска стратегии
     * @param config некий класс-обёртка, содержащий данные, требуемые для создания параметров
     */
    fun map(step: ServiceStep, config: ExecutionConfigProperties): ServiceCommand
}
