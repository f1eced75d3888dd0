/*
 * Declares one fixed sequence of service steps for starting a charge and passes it to
 * ServiceScenario, wrapping some steps in onlyIf predicates over the scenario state, Crucial or
 * OnErrorOnly. Every fwVersion predicate sits after GetFirmwareVersion in the list, and every
 * isStopChargeRequired predicate sits after StartCharging. The scenario's context is a
 * StartChargeDefaultScenarioContext bound to this instance.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf

/**
 * GetLedgerLastRecord appears twice: before StartCharging only when fwVersion.supportsBLE is
 * false, and after StopCharging only when isStopChargeRequired. DisconnectAsyncConnection also
 * appears twice: before AsyncBleConnect, and as the final OnErrorOnly step.
 */
class TryStartChargeScenario @JvmOverloads constructor(
    needShowNfcScreen: Boolean = true
) : ServiceScenario(
    ServiceStep.UserWorkMode,
    ServiceStep.UseNfcTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken,
    ServiceStep.GetFirmwareVersion,
    ServiceStep.SetTimestamp,
    ServiceStep.SetSchedule.onlyIf { it.userScheduleForChargerEntity != null },
    ServiceStep.GetScheduledPrice,
    ServiceStep.SetEnergyUsageIntervalData.onlyIf { it.fwVersion.supportsEUIR },
    ServiceStep.GetMacAddress.onlyIf { it.fwVersion.supportsBLE },
    ServiceStep.CheckBoostAvailability.onlyIf { it.fwVersion.supportsCSOAndStopViaBLE },
    ServiceStep.DisconnectAsyncConnection.onlyIf { it.fwVersion.supportsBLE },
    ServiceStep.AsyncBleConnect.onlyIf { it.fwVersion.supportsBLE },
    ServiceStep.CheckSpeedOptionsAvailableForCharger.onlyIf { it.fwVersion.supportsCSOAndStopViaBLE },
    ServiceStep.GetLedgerLastRecord.onlyIf { !it.fwVersion.supportsBLE },
    ServiceStep.StartCharging,
    ServiceStep.GetLedgerMissedHistoryRecords.onlyIf { it.isStopChargeRequired },
    ServiceStep.GetLedgerHistoryRecords.onlyIf { it.isStopChargeRequired },
    ServiceStep.StopCharging.onlyIf { it.isStopChargeRequired },
    ServiceStep.GetLedgerLastRecord.onlyIf { it.isStopChargeRequired },
    ServiceStep.GetChargingSessionResults.onlyIf { it.isStopChargeRequired },
    Crucial(ServiceStep.DisconnectTransport),
    OnErrorOnly(ServiceStep.DisconnectAsyncConnection)
) {
    // Receives this before the subclass finishes initialising. needShowNfcScreen defaults to true,
    // and @JvmOverloads gives Java a no-argument constructor as well.
    override val context: ServiceScenarioContext =
        StartChargeDefaultScenarioContext(this).apply {
            this.needShowNfcScreen = needShowNfcScreen
        }
}
