/*
 * Stores a string and two booleans. When invoked with a Composer, it hands them to e_2.d with a
 * changed value built from the constant 7.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;

public final class FlagContentLambda implements SuspendFunction2 {
  public final String text;
  public final boolean flag1;
  public final boolean flag2;

  public FlagContentLambda(int kind, boolean flag1, String text, boolean flag2) {
    super();
    this.text = text;
    this.flag1 = flag1;
    this.flag2 = flag2;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedBits).intValue();
    // The constant 7 sets the low three bits before ChangedFlags.update, so no constructor
    // argument affects this value.
    com.stripe.android.paymentsheet.ui.e_2.d(this.text, this.flag1, this.flag2, composer2, ChangedFlags.update(7));
    return Unit.INSTANCE;
  }
}
