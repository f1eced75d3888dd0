/*
 * Wraps an EditItem and a Modifier. On invoke, it calls CommissioningViewModel.content with them,
 * the Composer and changed bits derived from the stored ones.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;

public final class ModifiedContentLambda implements SuspendFunction2 {
  public final EditItem item;
  public final Modifier modifier;
  public final int changedBits;

  public ModifiedContentLambda(EditItem n,
                                Modifier modifier,
                                int changedBits) {
    super();
    this.item = n;
    this.modifier = modifier;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedBits).getClass();
    // Stored bits are ORed with 1, so 2 becomes 3, and then packed. The incoming Integer is not
    // used.
    int adjusted = ChangedFlags.update(this.changedBits | 1);
    CommissioningViewModel.content(this.item, this.modifier, composer2, adjusted);
    return Unit.INSTANCE;
  }
}
