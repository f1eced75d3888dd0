/*
 * Stores a size, a Thunk, a ConnectionState and a flag. On invoke, it forwards them to
 * ConnectionControls.applyFloat with the Composer and packed changed bits.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class FloatSelectorLambda implements SuspendFunction2 {
  public final ConnectionState data;
  public final boolean flag;
  public final Thunk content;
  public final float size;
  public final int changedBits;

  /**
   * Parameters arrive in a different order from the field declarations, with size and changedBits
   * first.
   */
  public FloatSelectorLambda(float size, int changedBits, Thunk content, ConnectionState data, boolean flag) {
    this.data = data;
    this.flag = flag;
    this.content = content;
    this.size = size;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2;
    int i;

    composer2 = (Composer) composer;
    ((Integer) changedBits).getClass();
    // Bit 0 is forced on before packing, so stored 2 becomes 3.
    i = ChangedFlags.update(this.changedBits | 1);

    // applyFloat takes size and the packed bits first, then the Composer, content, state and flag.
    ConnectionControls.applyFloat(this.size, i, composer2, this.content, this.data, this.flag);
    return Unit.INSTANCE;
  }
}
