/*
 * Restart lambda for three composables that take no inputs beyond the composer. Mode 0 is
 * RunningTestSection, mode 1 is BackgroundImages, and every other mode falls through to
 * ResourceIcon.render.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.bootstrap.ResourceIcon;

import app.panel.status.Backgrounds;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function2 {
    public final int mode;

    /**
     * Only mode is kept; each branch builds its flags from the constant 1 rather than from
     * changed.
     */
    public ActionDispatcher(int changed, int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                TestNetworkScreensKt.RunningTestSection(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                Backgrounds.BackgroundImages(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ResourceIcon.render(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
