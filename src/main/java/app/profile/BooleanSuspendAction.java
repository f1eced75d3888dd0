package app.profile;

import data.ChargerDao;

import runtime.Composer;

import functions.SuspendFunction2;
import functions.Thunk;

import lang.Unit;

public final class BooleanSuspendAction implements SuspendFunction2 {
    public final /* synthetic */ Thunk action;
    public final /* synthetic */ boolean flag;

    public BooleanSuspendAction(boolean z, Thunk thunk, int i) {
        this.flag = z;
        this.action = thunk;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = ChargerDao.updateChangedFlags(1);
        ProfileScreensKt.UploadQueueItem(this.flag, this.action, c, changedFlags);
        return Unit.INSTANCE;
    }
}
