/*
 * Builds an NFC-only setup scenario that sends initial setup data, then asks for a temporary admin
 * token before the Crucial disconnect. The caller supplies the charger id and server public key,
 * which are written into the context, the key converted to unsigned bytes, so no GetChargerId step
 * is listed.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class SecondTimeSetupScenario public constructor(chargerId: String, serverPublicKey: ByteArray) : ServiceScenario(
    ServiceStep.AdminWorkMode,
    ServiceStep.UseNfcTransport,
    ServiceStep.SetInitialSetupData,
    ServiceStep.GetTemporaryAdminToken,
    Crucial(ServiceStep.DisconnectTransport)
) {
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).apply {
        this.chargerId = chargerId
        this.serverPublicKey = serverPublicKey.toUByteArray()
    }
}
