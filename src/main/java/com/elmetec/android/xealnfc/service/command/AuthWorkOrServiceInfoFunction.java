/*
 * Adapts two command routines to Kotlin's one-argument function type. The variant fixed at
 * construction picks the routine, and the string argument is passed on together with the stored
 * context and command.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;

import kotlin.jvm.functions.Function1;

public final class AuthWorkOrServiceInfoFunction implements Function1 {
    public final int variant;
    public final DefaultScenarioContext context;
    public final TLVCommand command;

    public AuthWorkOrServiceInfoFunction(DefaultScenarioContext context, TLVCommand command, int variant) {
        this.variant = variant;
        this.context = context;
        this.command = command;
    }

    /**
     * Variant 0 expects command to be a SetAuth, and any other value expects a GetServiceInfo. A
     * mismatched command, or an argument that is not a String, throws ClassCastException here
     * rather than at construction.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                String it = (String) obj;
                return SetAuth$doWork$tlvWithResponse$1.requestTlvWithResponse(this.context, (SetAuth) this.command, it);
            }
            default: {
                GetServiceInfo command = (GetServiceInfo) this.command;
                String it = (String) obj;
                return GetServiceInfo.runWork(this.context, command, it);
            }
        }
    }
}
