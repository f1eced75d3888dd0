/*
 * Turns a context and command into a function of one string. Depending on variant, it dispatches
 * either to the charger-info request helper or to the last-recorded-sequence-number work routine.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;

import kotlin.jvm.functions.Function1;

public final class CommandWorkFunction implements Function1 {
    public final int variant;
    public final DefaultScenarioContext context;
    public final TLVCommand command;

    public CommandWorkFunction(DefaultScenarioContext context, TLVCommand command, int variant) {
        this.variant = variant;
        this.context = context;
        this.command = command;
    }

    /**
     * Variant 0 requires command to be a GetChargerInfo, and any other value requires a
     * GetLogLastRecordedSequenceNumber; obj must be a String. The constructor does not check this
     * pairing, so a mismatch shows up here as ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                String it = (String) obj;
                return GetChargerInfo$doWork$tlvWithResponse$1.requestTlvWithResponse(this.context, (GetChargerInfo) this.command, it);
            }
            default: {
                GetLogLastRecordedSequenceNumber command = (GetLogLastRecordedSequenceNumber) this.command;
                String it = (String) obj;
                return GetLogLastRecordedSequenceNumber.runWork(this.context, command, it);
            }
        }
    }
}
