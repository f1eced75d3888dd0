package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ProviderSwitch implements Function0 {
    public final /* synthetic */ int kind;

    public ProviderSwitch(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // case 2: a Compose composition-local default (library copy, left out)
            // cases 3-4: library-internal marker and factory (library copies, left out)
            // case 5: SetAuth's check-message lambda, inlined in that command (left out)
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            // default: stripe-android's sheet presenter default (library copy, left out)
            default:
                return Unit.INSTANCE;
        }
    }
}
