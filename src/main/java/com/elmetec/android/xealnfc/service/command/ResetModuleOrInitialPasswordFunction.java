/*
 * Captures a TLV response so that either the module-reset handler or the initial-password handler
 * can run later, once it is given the scenario context.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class ResetModuleOrInitialPasswordFunction implements Function1 {
    public final int variant;
    public final TLVWithResponse response;

    public ResetModuleOrInitialPasswordFunction(TLVWithResponse response, int variant) {
        this.variant = variant;
        this.response = response;
    }

    /**
     * Only variant 0 reaches ResetModule, and any other value goes to SetInitialSetupPassword. The
     * argument must be a DefaultScenarioContext, otherwise the cast throws.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ResetModule.addSuccessResponse(this.response, (DefaultScenarioContext) obj);
            default:
                return SetInitialSetupPassword.handleResponse(this.response, (DefaultScenarioContext) obj);
        }
    }
}
