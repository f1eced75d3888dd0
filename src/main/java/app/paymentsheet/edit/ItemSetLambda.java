/*
 * Carries the inputs of ItemLists.itemSet and replays the call when invoked. Those inputs are
 * text, enabled state, a change callback, a SelectionConfig, a Set of options, a List of items, a
 * BrandKey and a Modifier. invoke type-checks its arguments by casting, derives packed changed
 * bits from the stored ones and returns Unit.INSTANCE.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import app.ui.dropdown.BrandKey;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import runtime.Composer;
import selection.SelectionConfig;

public final class ItemSetLambda implements SuspendFunction2 {
    public final String text;
    public final boolean enabled;
    public final Function1 onChange;
    public final SelectionConfig config;
    /**
     * The Set reference is stored as given and passed on as is.
     */
    public final Set options;
    /**
     * The List reference is stored as given and passed on as is.
     */
    public final List items;
    public final BrandKey state;
    public final Modifier modifier;
    public final int changedBits;

    public ItemSetLambda(
        String text,
        boolean enabled,
        Function1 onChange,
        SelectionConfig config,
        Set options,
        List items,
        BrandKey state,
        Modifier modifier,
        int changedBits
    ) {
        this.text = text;
        this.enabled = enabled;
        this.onChange = onChange;
        this.config = config;
        this.options = options;
        this.items = items;
        this.state = state;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedBits).getClass();

        // Bit 0 is ORed in first, so stored 0x20 gives 0x21 as the input to ChangedFlags.update.
        int adjustedBits = ChangedFlags.update((0x1 | this.changedBits));

        BrandKey state = this.state;
        Modifier modifier = this.modifier;
        // The Composer and adjusted bits follow the eight stored values.
        ItemLists.itemSet(
            this.text,
            this.enabled,
            this.onChange,
            this.config,
            this.options,
            this.items,
            state,
            modifier,
            composer2,
            adjustedBits
        );

        return Unit.INSTANCE;
    }
}
