package app.profile;

import lambdas.OtpSpecSerializer;

import serialization.PricePreview;

import defaults.DefaultConstants;

import holders.Sentinels;

import geo.GeoFactory;

import effects.EffectsHolder;

import converter.JsonConverter;

import json.Gson;

import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;
import com.elmetec.android.xealnfc.service.command.SetReadyToReadRVNLogs;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FactorySwitch implements Function0 {
    public final /* synthetic */ int kind;

    public FactorySwitch(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new PricePreview<>("com.stripe.android.ui.core.elements.OTPSpec", OtpSpecSerializer.INSTANCE, new Annotation[0]);
            case 2:
                return DefaultConstants.CONSTANT;
            case 3:
                return Sentinels.valueB;
            case 4:
                return GeoFactory.create();
            case 5:
                return BleProtocolTransport.createReadCharacteristic();
            case 6:
                return SetReadyToReadRVNLogs.createCommand();
            case 7:
                Gson gson = new Gson();
                return new JsonConverter(gson);
            case 8:
                return Unit.INSTANCE;
            case 9:
                return EffectsHolder.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
