/*
 * Builds a scenario made of only the DisconnectTransport step, with no transport-selection step
 * before it; the transport passed in is stored in the context's asyncTransport field instead.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.transport.AsyncTransport

class DisconnectTransportScenario(transport: AsyncTransport): ServiceScenario(ServiceStep.DisconnectTransport) {
  override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
    it.asyncTransport = transport
  }
}
