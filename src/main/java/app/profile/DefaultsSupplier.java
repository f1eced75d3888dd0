package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.text.Regex;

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
                return new Regex("[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
            // case 2: a Compose composition-local default (library copy, left out)
            // case 3: BleProtocolTransport.uplinkStreamingCharacteristic's lazy initializer, inlined there (left out)
            // case 4: SetCSOParams's check-message lambda, inlined in that command (left out)
            // case 5: a library's default timeouts holder (library copy, left out)
            default:
                return Unit.INSTANCE;
        }
    }
}
