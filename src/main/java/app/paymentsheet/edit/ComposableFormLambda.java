/*
 * Captures the arguments for one call to FormFields.form and replays that call when invoke runs
 * with a Composer. The constructor stores each value in a final field. invoke forwards the values
 * in the same order, adds the Composer and a packed changed value built from the constant 1, and
 * passes the stored flags unchanged as the last argument.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import formstate.FormState;
import forms.FormConfig;
import functions.SuspendFunction2;
import functions.Thunk;
import java.util.List;
import kotlin.jvm.functions.Function1;
import runtime.Composer;

public final class ComposableFormLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final List items;
    public final String label;
    public final List values;
    public final Function1 onChange;
    public final FormConfig config;
    public final FormState state;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final Thunk content;
    public final int flags;

    public ComposableFormLambda(boolean enabled, List items, String label, List values, Function1 onChange, FormConfig config, FormState state, Function1 onSelect, Modifier modifier, Thunk content, int changedBits, int flags) {
        this.enabled = enabled;
        this.items = items;
        this.label = label;
        this.values = values;
        this.onChange = onChange;
        this.config = config;
        this.state = state;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        // The first argument must be a Composer. Any other type fails here with a
        // ClassCastException before FormFields.form is reached.
        Composer composer2 = (Composer) composer;
        ((Integer) changedBits).getClass();
        // The changed value is built from the literal 1 alone. The second invoke argument is only
        // cast to Integer, and its value is not read.
        int packedChangedBits = ChangedFlags.update(0x1);
        Modifier modifier = this.modifier;
        Thunk content = this.content;
        int flags = this.flags;

        // Argument order must match FormFields.form: the ten stored values, then the Composer, the
        // packed changed value and flags.
        FormFields.form(
            this.enabled,
            this.items,
            this.label,
            this.values,
            this.onChange,
            this.config,
            this.state,
            this.onSelect,
            modifier,
            content,
            composer2,
            packedChangedBits,
            flags
        );

        return Unit.INSTANCE;
    }
}
