package app.profile;

import runtime.ProvidableKey;

import locals.LocalKeys;
import locals.LocalDefaults;

import defaults.DefaultValues;

import com.elmetec.android.xealnfc.service.command.SetReadyToReadMemfault;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ConstantSupplier implements Function0 {
    public final /* synthetic */ int kind;

    public ConstantSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            case 2:
                ProvidableKey providableKey = LocalKeys.key;
                return LocalDefaults.value;
            case 3:
                return DefaultValues.VALUE;
            case 4:
                return SetReadyToReadMemfault.createCommand();
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
