/*
 * Binds a stored TLV response to one of two response handlers, so the handler can later be called
 * with only the scenario context.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class ChargerInfoOrEnergyIntervalFunction implements Function1 {
    public final int variant;
    public final TLVWithResponse response;

    public ChargerInfoOrEnergyIntervalFunction(TLVWithResponse response, int variant) {
        this.variant = variant;
        this.response = response;
    }

    /**
     * Variant 0 routes to GetChargerInfo, and every other value, not just 1, routes to
     * SetEnergyUsageIntervalData. The argument must be a DefaultScenarioContext or the cast
     * throws.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return GetChargerInfo.handleResponse(this.response, (DefaultScenarioContext) obj);
            default:
                return SetEnergyUsageIntervalData.handleResponse(this.response, (DefaultScenarioContext) obj);
        }
    }
}
