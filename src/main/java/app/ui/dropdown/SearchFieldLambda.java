/*
 * Replays a SearchField call. The captured modifier, title, enabled flag, placeholder, readOnly
 * flag and onChange callback are forwarded with the Composer from invoke and flags built from
 * changed.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** {@code SearchField} dispatch lambda. */
public final class SearchFieldLambda implements SuspendFunction2 {
    public final Modifier modifier;
    public final String title;
    public final boolean enabled;
    public final String placeholder;
    public final boolean readOnly;
    public final Function1 onChange;
    /**
     * Only this value is adjusted, by setting bit 0 before updateChangedFlags.
     */
    public final int changed;
    /**
     * Forwarded unchanged as SearchField's last argument, after the derived flags.
     */
    public final int changedAgain;

    public SearchFieldLambda(Modifier modifier, String title, boolean enabled, String placeholder, boolean readOnly,
                      Function1 onChange, int changed, int changedAgain) {
        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.placeholder = placeholder;
        this.readOnly = readOnly;
        this.onChange = onChange;
        this.changed = changed;
        this.changedAgain = changedAgain;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        int tuchangedf = ChangedFlags.updateChangedFlags(changed | 1);
        Function1 onChange = this.onChange;
        int changedAgain = this.changedAgain;
        // title and placeholder are both Strings, and enabled and readOnly are both booleans, so
        // swapping either pair would still compile.
        SearchFieldKt.SearchField(modifier, title, enabled, placeholder, readOnly, onChange, composer, tuchangedf,
                changedAgain);
        return Unit.INSTANCE;
    }
}
