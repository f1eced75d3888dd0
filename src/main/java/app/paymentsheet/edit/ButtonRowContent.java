/*
 * Stores the arguments of one ButtonRowKt.ButtonRow call and makes that call with the Composer
 * given to invoke, returning Unit. changedFlags gets bit 0 set and passes through
 * updateChangedFlags. extraFlags is forwarded as it is.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import lambda.ComposableLambda;
import items.ItemList;
import core.Unit;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class ButtonRowContent implements SuspendFunction2 {
    public final ComposableLambda primaryShape;
    public final ComposableLambda secondaryShape;
    public final Modifier modifier;
    public final ItemList items;
    public final int changedFlags;
    public final int extraFlags;

    public ButtonRowContent(ComposableLambda primaryShape, ComposableLambda secondaryShape, Modifier modifier, ItemList items, int changedFlags, int extraFlags) {
        this.primaryShape = primaryShape;
        this.secondaryShape = secondaryShape;
        this.modifier = modifier;
        this.items = items;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // For example, changedFlags 2 becomes 3 before updateChangedFlags.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda primaryShape2 = this.primaryShape;
        ComposableLambda secondaryShape2 = this.secondaryShape;
        ItemList items2 = this.items;
        int extraFlags2 = this.extraFlags;
        // primaryShape and secondaryShape share a type, so the compiler would accept them
        // reversed. The order here has to match ButtonRow's parameters.
        ButtonRowKt.ButtonRow(primaryShape2, secondaryShape2, this.modifier, items2, composer2, $changed, extraFlags2);
        return Unit.INSTANCE;
    }
}
