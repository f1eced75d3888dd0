/*
 * Callback that calls ProfileContent with a captured ProfileViewModel, a UiActionHandler and five
 * Function0 callbacks. The Int argument is read but plays no part. The changed flags come from
 * passing 1 through updateChangedFlags.
 */
package app.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import permissions.UiActionHandler;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CombinedSuspendAction implements Function2 {
    public final /* synthetic */ UiActionHandler source;
    public final /* synthetic */ Function0 stepFive;
    public final /* synthetic */ Function0 stepFour;
    public final /* synthetic */ Function0 stepOne;
    public final /* synthetic */ Function0 stepThree;
    public final /* synthetic */ Function0 stepTwo;
    public final /* synthetic */ ProfileViewModel state;

    public CombinedSuspendAction(ProfileViewModel _flags, UiActionHandler uiActionHandler, Function0 _flags2, Function0 thunk, Function0 thunk2, Function0 thunk3, Function0 thunk4, int i) {
        this.state = _flags;
        this.source = uiActionHandler;
        // Constructor order maps straight onto the fields, so the third to seventh arguments
        // become stepOne to stepFive.
        this.stepOne = _flags2;
        this.stepTwo = thunk;
        this.stepThree = thunk2;
        this.stepFour = thunk3;
        this.stepFive = thunk4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ProfileViewModel state = this.state;
        UiActionHandler source = this.source;
        Function0 thunk = this.stepOne;
        Function0 thunk2 = this.stepTwo;
        Function0 stepThree = this.stepThree;
        // The five callbacks go to ProfileContent in the same order they reached the constructor;
        // swapping two constructor arguments swaps which behaviour ProfileContent gets for each
        // slot.
        ProfileScreensKt.ProfileContent(state, source, thunk, thunk2, stepThree, this.stepFour, this.stepFive, c, changedFlags);
        return Unit.INSTANCE;
    }
}
