/*
 * Captures a TLV response so that either the emergency-reset handler or the stop-charging result
 * handler can run later, once it is given the scenario context.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class ResetEmergencyOrStopChargingFunction implements Function1 {
    public final int variant;
    public final TLVWithResponse response;

    public ResetEmergencyOrStopChargingFunction(TLVWithResponse response, int variant) {
        this.variant = variant;
        this.response = response;
    }

    /**
     * Only variant 0 reaches ResetModuleEmergency. Every other value, including negatives or 2,
     * falls to StopCharging, so any unexpected variant selects the stop handler.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ResetModuleEmergency.addSuccessResponse(this.response, (DefaultScenarioContext) obj);
            default:
                return StopCharging.recordStopSuccess(this.response, (DefaultScenarioContext) obj);
        }
    }
}
