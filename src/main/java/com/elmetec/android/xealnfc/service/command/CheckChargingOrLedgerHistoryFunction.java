/*
 * Holds one target object and a variant, and applies the matching handler to the scenario context
 * passed in when invoke runs.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLV;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class CheckChargingOrLedgerHistoryFunction implements Function1 {
    public final int variant;
    /**
     * Typed as Object because its real type depends on variant: a TLV for variant 0 and a
     * TLVWithResponse for any other value. A wrong pairing fails with ClassCastException only when
     * invoke runs, not at construction.
     */
    public final Object target;

    public CheckChargingOrLedgerHistoryFunction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return CheckChargingState.applyChargeAvailable((TLV) this.target, (DefaultScenarioContext) obj);
            default:
                return GetLedgerHistoryRecords.handleResponse((TLVWithResponse) this.target, (DefaultScenarioContext) obj);
        }
    }
}
