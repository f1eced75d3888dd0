/*
 * Runs a first setup in admin mode over NFC. It sets the initial password, writes the setup data,
 * obtains a temporary admin token and finishes with a Crucial disconnect, with all three
 * constructor inputs held in the context.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo

class FirstTimeSetupScenario(initialPassword: String, chargerId: String, serverPublicKey: UByteArray): ServiceScenario(
  ServiceStep.AdminWorkMode,
  ServiceStep.UseNfcTransport,
  ServiceStep.SetInitialSetupPassword,
  ServiceStep.SetInitialSetupData,
  ServiceStep.GetTemporaryAdminToken,
  Crucial(ServiceStep.DisconnectTransport),
){
  override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
    it.initialPassword = initialPassword
    it.chargerId = chargerId
    it.serverPublicKey = serverPublicKey
    // No step in this list reads the firmware version, and fwVersion is given a fixed
    // ServiceFWVersionInfo(0, 7, 0) here.
    it.fwVersion = ServiceFWVersionInfo(0, 7, 0)
  }
}
