/*
 * Restart lambda that captures every input of NetworkSetupContent: a title, three lists, an
 * enabled switch and five callbacks. It replays them in the same order whenever Compose recomposes
 * this scope.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class FormContent implements Function2 {
    public final String title;
    public final List items;
    public final List list;
    public final List options;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onSecondary;
    public final Function2 onChange;
    public final Function1 callback;
    public final Function0 onDismiss;

    /**
     * The trailing changed argument is dropped; invoke derives its flags from the constant 1.
     */
    public FormContent(String title, List items, List list, List options, boolean enabled, Function0 onClick, Function0 onSecondary, Function2 onChange, Function1 callback, Function0 onDismiss, int changed) {
        this.title = title;
        this.items = items;
        this.list = list;
        this.options = options;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onSecondary = onSecondary;
        this.onChange = onChange;
        this.callback = callback;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 1 is the force flag, so NetworkSetupContent runs on this path instead of skipping on
        // unchanged inputs.
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        NetworkSetupScreenKt.NetworkSetupContent(title, items, list, options, enabled, onClick, onSecondary, onChange, callback, onDismiss, composer, level);
        return Unit.INSTANCE;
    }
}
