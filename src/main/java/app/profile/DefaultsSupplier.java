package app.profile;

import runtime.ProvidableKey;

import holders.Keys;

import text.RegexHolder;

import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;
import com.elmetec.android.xealnfc.service.command.SetCSOParams;

import edit.DefaultTimes;

import units.Durations;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DefaultsSupplier implements Function0 {
    public final /* synthetic */ int kind;

    public DefaultsSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new RegexHolder("[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
            case 2:
                ProvidableKey providableKey = Keys.key;
                return Boolean.FALSE;
            case 3:
                return BleProtocolTransport.createUplinkStreamingCharacteristic();
            case 4:
                return SetCSOParams.chargerSpeedNotFoundMessage();
            case 5:
                return new DefaultTimes((0x1f & 1) != 0 ? Durations.DEFAULT_VALUE : 0L, (0x1f & 2) != 0 ? Durations.DEFAULT_VALUE : 0L, (0x1f & 4) != 0 ? Durations.DEFAULT_VALUE : 0L, (0x1f & 8) != 0 ? Durations.DEFAULT_VALUE : 0L, Durations.DEFAULT_VALUE);
            default:
                return Unit.INSTANCE;
        }
    }
}
