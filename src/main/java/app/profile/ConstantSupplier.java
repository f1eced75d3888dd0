package app.profile;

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
            // case 2: a Compose composition-local default (library copy, left out)
            // case 3: a library-internal constant (library copy, left out)
            // case 4: a SetReadyToReadMemfault initializer, inlined in that command (left out)
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
