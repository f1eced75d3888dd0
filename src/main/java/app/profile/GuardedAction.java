package app.profile;

import functions.Thunk;

import lang.Unit;

public final class GuardedAction implements Thunk {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Thunk stepOne;

    public GuardedAction(int i, Thunk _flags) {
        this.kind = i;
        this.stepOne = _flags;
    }

    @Override // functions.Thunk
    public final Object invoke() {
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
