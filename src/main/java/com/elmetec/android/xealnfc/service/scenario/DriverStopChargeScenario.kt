/*
 * Defines the step sequence for a driver ending a charge. It picks a transport, reads the charger
 * id and sets the user token, then reads the firmware and ledger records. It stops charging only
 * on the NFC path, reads the last record and session results again, and ends with a Crucial
 * disconnect step.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * The two transport predicates are complements, so exactly one of them runs. BLE needs a non-blank
 * macAddress and isBleEnabled true. For example, a null macAddress with isBleEnabled true takes
 * NFC, which also enables StopCharging.
 */
class DriverStopChargeScenario(
  macAddress: String?,
  needShowNfcScreen: Boolean = true,
  isBleEnabled: Boolean = false,
) : ServiceScenario(
  ServiceStep.UseBleTransport.onlyIf { !macAddress.isNullOrBlank() && isBleEnabled },
  ServiceStep.UseNfcTransport.onlyIf { macAddress.isNullOrBlank() || !isBleEnabled },
  ServiceStep.GetChargerId,
  ServiceStep.SetUserToken,
  ServiceStep.GetFirmwareVersion,
  ServiceStep.GetLedgerMissedHistoryRecords,
  ServiceStep.GetLedgerLastRecord,
  ServiceStep.GetLedgerHistoryRecords,
  ServiceStep.StopCharging.onlyIf { macAddress.isNullOrBlank() || !isBleEnabled },
  ServiceStep.GetLedgerLastRecord,
  ServiceStep.GetChargingSessionResults,
  Crucial(ServiceStep.DisconnectTransport),
){
  override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
    // A null macAddress leaves the context's own macAddress value untouched.
    if (macAddress != null) it.macAddress = macAddress
    it.needShowNfcScreen = needShowNfcScreen
  }
}
