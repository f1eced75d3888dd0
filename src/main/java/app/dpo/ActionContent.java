/*
 * Restart lambda shared by two composables that take only a click callback. Mode 0 re-runs
 * UploadDataSection, and any other mode re-runs ActionHandler.handle.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.lambdas2.ActionHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final int mode;
    public final Function0 onAction;
    public final int flags;

    public ActionContent(int flags, int mode, Function0 onAction) {
        this.mode = mode;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                // Both branches OR the stored flags with 1, setting the low bit that Compose reads
                // as a forced run, so the target executes rather than skipping.
                int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TestNetworkScreensKt.UploadDataSection(onAction, composer, level);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int level = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionHandler.handle(onAction, composer, level);
                return Unit.INSTANCE;
            }
        }
    }
}
