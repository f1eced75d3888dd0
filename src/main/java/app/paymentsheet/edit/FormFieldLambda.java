/*
 * Records the inputs of one FormFields.field call and replays them when invoke supplies a
 * Composer. Those inputs are the enabled state, label, item list, FormConfig, FormState, size,
 * change callback and content Thunk. The second invoke argument must be an Integer, but its value
 * is not read. The changed value comes only from the bits stored at construction.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import formstate.FormState;
import forms.FormConfig;
import functions.SuspendFunction2;
import functions.Thunk;
import java.util.List;
import kotlin.jvm.functions.Function1;
import runtime.Composer;

public final class FormFieldLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final String label;
    public final List items;
    public final FormConfig config;
    public final FormState state;
    public final float size;
    public final Function1 onChange;
    public final Thunk content;
    public final int changedBits;

    public FormFieldLambda(
            boolean enabled,
            String label,
            List items,
            FormConfig config,
            FormState state,
            float size,
            Function1 onChange,
            Thunk content,
            int changedBits
    ) {
        this.enabled = enabled;
        this.label = label;
        this.items = items;
        this.config = config;
        this.state = state;
        this.size = size;
        this.onChange = onChange;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedBits).intValue();

        // The input to ChangedFlags.update always has bit 0 set. For stored 8, that input is 9.
        int packedBits = ChangedFlags.update((0x1 | this.changedBits));

        float size = this.size;
        boolean enabled = this.enabled;
        Function1 onChange = this.onChange;
        FormConfig config = this.config;
        FormState state = this.state;
        List items = this.items;
        String label = this.label;
        Thunk content = this.content;

        // The Composer and packed bits go after the eight stored values, matching the parameter
        // order of FormFields.field.
        FormFields.field(enabled, label, items, config, state, size, onChange, content, composer2, packedBits);
        return Unit.INSTANCE;
    }
}
