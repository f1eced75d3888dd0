/*
 * Callback taking a Composer and an Int: it ignores the Int and calls UploadQueueItem with the
 * captured flag and action. The changed-flags argument comes from passing 1 through
 * updateChangedFlags.
 */
package app.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class BooleanSuspendAction implements Function2 {
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ boolean flag;

    public BooleanSuspendAction(boolean z, Function0 thunk, int i) {
        // Only the flag and the action are kept; these two values are passed on each time invoke
        // runs.
        this.flag = z;
        this.action = thunk;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ProfileScreensKt.UploadQueueItem(this.flag, this.action, c, changedFlags);
        return Unit.INSTANCE;
    }
}
