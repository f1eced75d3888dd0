/*
 * Returns the result of BreakerGroupDefaults.defaultBreakers for kind 0 and Unit for every other
 * kind.
 */
package app.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimpleAction implements Function0 {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                return BreakerGroupDefaults.defaultBreakers();
            // Kinds 1, 2 and any other value do no work; they differ only in label and all return
            // Unit.
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
