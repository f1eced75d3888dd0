/*
 * Holds no state apart from the variant. It forwards a scenario context to one of two static
 * handlers and returns their result.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;

import kotlin.jvm.functions.Function1;

public final class Ota5OrFirmwareUploadFunction implements Function1 {
    public final int variant;

    public Ota5OrFirmwareUploadFunction(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The cast runs before the switch, so a non-context argument fails for both variants.
        // Variant 0 picks the OTA5 handler, and anything else picks the firmware upload one.
        DefaultScenarioContext defaultScenarioContext = (DefaultScenarioContext) obj;
        switch (i) {
            case 0:
                return OTA5$doWork$2.applyContext(defaultScenarioContext);
            default:
                return FOTAUploadFirmware.unitResult(defaultScenarioContext);
        }
    }
}
