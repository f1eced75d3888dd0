/*
 * Stores an int kind, a flag, a long color and a content Thunk. When invoked, it forwards them to
 * ConnectionControls.applyLong with the Composer and a changed value packed from the constant 1.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class LongValueLambda implements SuspendFunction2 {
  public final int kind;
  public final boolean flag;
  public final long color;
  public final Thunk content;

  public LongValueLambda(int kind, boolean flag, long color, Thunk content, int n1) {
    this.kind = kind;
    this.flag = flag;
    this.color = color;
    this.content = content;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    Composer composer0 = (Composer) composer;
    ((Integer) changedFlags).getClass();
    // The value is built from 1 alone, so no stored field contributes to it.
    int packedFlags = ChangedFlags.update(1);

    ConnectionControls.applyLong(this.kind, this.flag, this.color, this.content, composer0, packedFlags);
    return Unit.INSTANCE;
  }
}
