/*
 * Wraps one Function0: every kind value, whether 0, 1 or any other, runs it once and returns Unit.
 */
package app.profile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RepeatedAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 stepTwo;

    public RepeatedAction(int i, Function0 _flags) {
        this.kind = i;
        this.stepTwo = _flags;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The three branches are identical, so kind does not change behaviour.
        switch (this.kind) {
            case 0:
                this.stepTwo.invoke();
                return Unit.INSTANCE;
            case 1:
                this.stepTwo.invoke();
                return Unit.INSTANCE;
            default:
                this.stepTwo.invoke();
                return Unit.INSTANCE;
        }
    }
}
