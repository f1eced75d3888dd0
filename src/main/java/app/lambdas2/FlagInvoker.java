/*
 * Restart callback that replays FlagKt.Flag with the captured enabled flag and ChargerPanelForm
 * whenever the Compose runtime supplies a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.charger.ChargerPanelForm;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FlagInvoker implements Function2 {

    public final boolean enabled;
    public final ChargerPanelForm source;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags come from the constant 1 instead of a stored mask, so every instance restarts Flag
        // with the same changed value, whatever the constructor was given.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        FlagKt.Flag(this.enabled, this.source, composer, flags);
        return Unit.INSTANCE;
    }

    public FlagInvoker(boolean enabled, ChargerPanelForm source, int changed) {
        this.enabled = enabled;
        this.source = source;
    }
}
