/*
 * One class stands in for three calls, chosen by kind. Kind 0 calls TextRow.content with a String
 * and a Modifier, and kind 1 calls ItemRows.itemRow with an ItemEvent and a Function1. Any other
 * value calls StyledRows.styledRow with a RowModel and a Modifier. payload and extra are untyped,
 * so the caller must pair each kind with the matching types, or the casts in invoke throw
 * ClassCastException.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import app.action.ItemEvent;
import app.lambdas2.ItemRows;
import app.lambdas2.RowModel;
import app.lambdas2.StyledRows;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import kotlin.jvm.functions.Function1;
import runtime.Composer;

public final class SwitchingContentLambda implements SuspendFunction2 {
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final int changedBits;

    /**
     * kind is the third parameter, after payload and changedBits, and no range check is applied to
     * it here.
     */
    public SwitchingContentLambda(Object payload, int changedBits, int kind, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        // kind selects which composable the stored payload and extra are passed to
        int k = kind;
        switch (k) {
            case 0: {
                Composer composer0 = (Composer) composer;
                ((Integer) changedBits).intValue();
                // Each branch packs the stored bits with bit 0 set, so stored 2 gives an input of
                // 3.
                int changedMask = ChangedFlags.update(this.changedBits | 0x1);
                Object text = payload;
                Object clickModifier = extra;
                // TextRow.content takes the packed mask and Composer first, then the Modifier and
                // the text.
                TextRow.content(changedMask, composer0, (Modifier) clickModifier, (String) text);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer0 = (Composer) composer;
                ((Integer) changedBits).intValue();
                int changedMask = ChangedFlags.update(this.changedBits | 0x1);
                Object itemObject = payload;
                Object changeCallback = extra;
                ItemRows.itemRow((ItemEvent) itemObject, (Function1) changeCallback, composer0, changedMask);
                return Unit.INSTANCE;
            }
            // Reached for every kind other than 0 and 1, including negative values.
            default: {
                Composer composer0 = (Composer) composer;
                ((Integer) changedBits).intValue();
                int changedMask = ChangedFlags.update(this.changedBits | 0x1);
                Object model = payload;
                Object styleModifier = extra;
                StyledRows.styledRow((RowModel) model, (Modifier) styleModifier, composer0, changedMask);
                return Unit.INSTANCE;
            }
        }
    }
}
