/*
 * One class serves two call sites, told apart by kind. The first constructor sets kind 0 and
 * stores a ConnectionState in data; the second sets kind 1 and stores a Modifier there. invoke
 * branches on kind and casts data back to the type its constructor stored. It then calls either
 * ConnectionControls.applyFloatSelection or EditControls.floatToggle with the Composer and packed
 * bits.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class KindSwitchLambda implements SuspendFunction2 {
    public final int kind;
    /**
     * Typed as Object because it holds a ConnectionState when kind is 0 and a Modifier when kind
     * is 1.
     */
    public final Object data;
    public final boolean flag;
    public final float size;
    public final Thunk content;
    public final int changedBits;

    // kind=0 constructor
    public KindSwitchLambda(float size, int changedBits, Thunk content, ConnectionState data, boolean flag) {
        this.kind = 0;
        this.data = data;
        this.flag = flag;
        this.size = size;
        this.content = content;
        this.changedBits = changedBits;
    }

    // kind=1 constructor
    public KindSwitchLambda(float size, boolean flag, Thunk content, Modifier data, int changedBits) {
        this.kind = 1;
        this.size = size;
        this.flag = flag;
        this.content = content;
        this.data = data;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        // Only the two constructors set kind, so it is 0 or 1, and 1 takes the else branch.
        if (this.kind == 0) {
            Composer composer2 = (Composer) composer;
            ((Integer) changedBits).intValue();
            ConnectionState state = (ConnectionState) this.data;
            boolean flag = this.flag;
            Thunk content = this.content;
            // size is read directly from the field here. The stored bits get bit 0 set before
            // packing, so 4 becomes 5.
            ConnectionControls.applyFloatSelection(size, ChangedFlags.update(this.changedBits | 0x1), composer2, content, state, flag);
        } else {
            Composer composer2 = (Composer) composer;
            ((Integer) changedBits).getClass();
            Thunk content = this.content;
            Modifier data = (Modifier) this.data;
            float size = this.size;
            boolean flag = this.flag;
            int packedBits = ChangedFlags.update(this.changedBits | 0x1);
            // floatToggle takes size, flag, content and the Modifier before the Composer, an order
            // different from the kind 0 call.
            EditControls.floatToggle(size, flag, content, data, composer2, packedBits);
        }
        return Unit.INSTANCE;
    }
}
