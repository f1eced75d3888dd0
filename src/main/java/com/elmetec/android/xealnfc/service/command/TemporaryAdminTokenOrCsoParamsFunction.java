/*
 * Captures a TLV response so that either the temporary-admin-token handler or the CSO-parameters
 * handler can run later, once it is given the scenario context.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class TemporaryAdminTokenOrCsoParamsFunction implements Function1 {
    public final int variant;
    public final TLVWithResponse response;

    public TemporaryAdminTokenOrCsoParamsFunction(TLVWithResponse response, int variant) {
        this.variant = variant;
        this.response = response;
    }

    /**
     * Variant 0 goes to GetTemporaryAdminToken, and any other value goes to SetCSOParams. Both
     * receive the same stored response and the context, which must be a DefaultScenarioContext.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return GetTemporaryAdminToken.handleResponse(this.response, (DefaultScenarioContext) obj);
            default:
                return SetCSOParams.addSuccessResponse(this.response, (DefaultScenarioContext) obj);
        }
    }
}
