package com.elmetec.android.xealnfc.service.base

/**
 * Команда, которую можно применить для transport'а в рамках сценария.
 */
abstract class ServiceCommand {

    /**
     * 30000 ms, a 30 second wait for a command to execute.
     */
    companion object {
        /**
         * Время, которое будет ожидать исполнение
         */
        const val DEFAULT_EXECUTE_TIME_TIMEOUT_MS = 30000L
    }

}
