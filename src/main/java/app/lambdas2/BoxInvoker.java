/*
 * Restart callback for ContentBox. The constructor captures every argument of one composable call,
 * and each time the runtime invokes the callback with a Composer, it repeats that call with the
 * same values. The runtime's second argument is only cast to Integer, which throws if it is
 * anything else. The stored changed and defaults masks set the flags instead.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.action.ItemEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class BoxInvoker implements Function2 {

    public final ItemEvent owner;
    public final boolean enabled;
    public final boolean clip;
    public final boolean visible;
    public final Modifier modifier;
    public final Function0 content;
    public final h0.b_2 style;
    /**
     * Changed mask of the original call; invoke sets its lowest bit before updateChangedFlags, so
     * 4 becomes 5.
     */
    public final int changed;
    /**
     * Passed to ContentBox unchanged, unlike changed, which is rewritten on every restart.
     */
    public final int defaults;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        h0.b_2 style = this.style;
        int defaults = this.defaults;
        ChargingSession.ContentBox(this.owner, this.enabled, this.clip, this.visible, this.modifier, this.content, style, composer, flags, defaults);
        return Unit.INSTANCE;
    }

    public BoxInvoker(ItemEvent owner, boolean enabled, boolean clip, boolean visible, Modifier modifier, Function0 content, h0.b_2 style, int changed, int defaults) {
        this.owner = owner;
        this.enabled = enabled;
        this.clip = clip;
        this.visible = visible;
        this.modifier = modifier;
        this.content = content;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }
}
