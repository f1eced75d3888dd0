/*
 * Holds the arguments for ItemLists.itemList: text, a FormConfig, an enabled flag, a selection
 * callback, a list of items and a Modifier. It calls itemList when invoked with a Composer. The
 * changed value passed along is the stored changedBits with bit 0 set, run through
 * ChangedFlags.update.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import forms.FormConfig;
import functions.SuspendFunction2;
import java.util.List;
import kotlin.jvm.functions.Function1;
import runtime.Composer;

public final class ItemListLambda implements SuspendFunction2 {
    public final String text;
    public final FormConfig config;
    public final boolean enabled;
    public final Function1 onSelect;
    public final List items;
    public final Modifier modifier;
    public final int changedBits;

    public ItemListLambda(
        String text,
        FormConfig config,
        boolean enabled,
        Function1 onSelect,
        List items,
        Modifier modifier,
        int changedBits
    ) {
        this.text = text;
        this.config = config;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.items = items;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedBits).getClass();

        // For stored bits 0x10, the input here is 0x11.
        int adjusted = ChangedFlags.update((0x1 | this.changedBits));

        String text = this.text;
        List items = this.items;
        Modifier modifier = this.modifier;
        // config, enabled and onSelect are read straight from the fields. The argument order must
        // match itemList's parameters.
        ItemLists.itemList(text, this.config, this.enabled, this.onSelect, items, modifier, composer2, adjusted);

        return Unit.INSTANCE;
    }
}
