package app.profile;

import data.ChargerDao;

import runtime.Composer;

import permissions.UiActionHandler;

import functions.SuspendFunction2;
import functions.Thunk;

import lang.Unit;

public final class CombinedSuspendAction implements SuspendFunction2 {
    public final /* synthetic */ UiActionHandler source;
    public final /* synthetic */ Thunk stepFive;
    public final /* synthetic */ Thunk stepFour;
    public final /* synthetic */ Thunk stepOne;
    public final /* synthetic */ Thunk stepThree;
    public final /* synthetic */ Thunk stepTwo;
    public final /* synthetic */ ProfileViewModel state;

    public CombinedSuspendAction(ProfileViewModel _flags, UiActionHandler uiActionHandler, Thunk _flags2, Thunk thunk, Thunk thunk2, Thunk thunk3, Thunk thunk4, int i) {
        this.state = _flags;
        this.source = uiActionHandler;
        this.stepOne = _flags2;
        this.stepTwo = thunk;
        this.stepThree = thunk2;
        this.stepFour = thunk3;
        this.stepFive = thunk4;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = ChargerDao.updateChangedFlags(1);
        ProfileViewModel state = this.state;
        UiActionHandler source = this.source;
        Thunk thunk = this.stepOne;
        Thunk thunk2 = this.stepTwo;
        Thunk stepThree = this.stepThree;
        ProfileScreensKt.ProfileContent(state, source, thunk, thunk2, stepThree, this.stepFour, this.stepFive, c, changedFlags);
        return Unit.INSTANCE;
    }
}
