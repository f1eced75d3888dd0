/*
 * For each installed MAC address, records it as pending and queues an AdminAssignMeshDpoScenario
 * for it on the scenario executor.
 */
package app.dpo

import com.elmetec.android.xealnfc.service.scenario.AdminAssignMeshDpoScenario
import logging.LogHelper

suspend fun InstallConfigViewModel.installConfigsOnFoundDevices() {
    // A null installedMacs queues nothing.
    installedMacs?.forEach { macAddress ->
        pendingMacs.add(macAddress)
        LogHelper.debugFormatted(logger, "installConfigsOnFoundDevices - adding scenario to queue")
        scenarioExecutor.execute(
            AdminAssignMeshDpoScenario(macAddress),
            false
        )
    }
}
