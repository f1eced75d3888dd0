/*
 * Bundles a byte type, a double value, a TLV response and a byte array. When invoked, it hands all
 * four plus the context it receives to one of two handlers chosen by variant.
 */
package com.elmetec.android.xealnfc.service.command;

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext;
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse;

import kotlin.jvm.functions.Function1;

public final class ScheduledPriceOrAuthFunction implements Function1 {
    public final byte type;
    public final double value;
    public final TLVWithResponse response;
    /**
     * The array reference is stored as given, so any changes the caller makes to it before invoke
     * runs are seen by the handler.
     */
    public final byte[] data;
    public final int variant;

    public ScheduledPriceOrAuthFunction(byte type, double value, TLVWithResponse response, byte[] data, int variant) {
        this.variant = variant;
        this.type = type;
        this.value = value;
        this.response = response;
        this.data = data;
    }

    /**
     * Both handlers take the same five arguments in the same order. Variant 0 reaches
     * GetScheduledPrice, and any other value reaches SetAuth.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return GetScheduledPrice.handleResponse(this.type, this.value, this.response, this.data, (DefaultScenarioContext) obj);
            default:
                return SetAuth.applySuccess(this.type, this.value, this.response, this.data, (DefaultScenarioContext) obj);
        }
    }
}
