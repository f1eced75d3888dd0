package app.profile;

import functions.Thunk;

import lang.Unit;

public final class RepeatedAction implements Thunk {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Thunk stepTwo;

    public RepeatedAction(int i, Thunk _flags) {
        this.kind = i;
        this.stepTwo = _flags;
    }

    @Override // functions.Thunk
    public final Object invoke() {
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
