/*
 * Wraps one Function0: invoke runs it and returns Unit for any kind value, since both branches do
 * the same thing.
 */
package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class GuardedAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 stepOne;

    public GuardedAction(int i, Function0 _flags) {
        this.kind = i;
        this.stepOne = _flags;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 and every other value take identical paths.
        switch (this.kind) {
            case 0:
                this.stepOne.invoke();
                return Unit.INSTANCE;
            default:
                this.stepOne.invoke();
                return Unit.INSTANCE;
        }
    }
}
