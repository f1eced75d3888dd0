/*
 * Holds the inputs of BleHomeUiStep.content and forwards them when invoked with a Composer. Those
 * inputs are a list of items, an int kind, an enabled flag, a selection callback, a FieldConfig, a
 * Modifier and a ListState. The packed changed value is computed from the stored changedBits with
 * bit 0 set. The changed argument passed to invoke is only cast, not read.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import fields.FieldConfig;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import java.util.List;
import kotlin.jvm.functions.Function1;
import layout.ListState;
import runtime.Composer;

public final class ListContentLambda implements SuspendFunction2 {
    public final List items;
    /**
     * An int forwarded as is; nothing in this class branches on it.
     */
    public final int kind;
    public final boolean enabled;
    public final Function1 onSelect;
    public final FieldConfig config;
    public final Modifier modifier;
    public final ListState state;
    public final int changedBits;

    public ListContentLambda(
        List items,
        int kind,
        boolean enabled,
        Function1 onSelect,
        FieldConfig config,
        Modifier modifier,
        ListState state,
        int changedBits
    ) {
        this.items = items;
        this.kind = kind;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.config = config;
        this.modifier = modifier;
        this.state = state;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedBits).getClass();
        // For stored bits 0x30, the value handed to ChangedFlags.update is 0x31.
        int packedBits = ChangedFlags.update(this.changedBits | 1);

        Modifier modifier = this.modifier;
        ListState state = this.state;
        Function1 onSelect = this.onSelect;
        FieldConfig config = this.config;

        // Items, kind and enabled come straight from the fields, and the Composer and packed bits
        // go last.
        BleHomeUiStep.content(
            this.items,
            this.kind,
            this.enabled,
            onSelect,
            config,
            modifier,
            state,
            composer2,
            packedBits
        );

        return Unit.INSTANCE;
    }
}
