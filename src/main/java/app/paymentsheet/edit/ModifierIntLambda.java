/*
 * Keeps a Modifier, changed bits and a flags int. On invoke, it calls ReportStatus.content with
 * the Modifier, the Composer, the packed changed bits and flags.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;

public final class ModifierIntLambda implements SuspendFunction2 {
  public final Modifier modifier;
  public final int changedBits;
  public final int flags;

  public ModifierIntLambda(Modifier modifier, int changedBits, int n2) {
    super();
    this.modifier = modifier;
    this.changedBits = changedBits;
    this.flags = n2;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedBits).intValue();
    // The packed value comes from the stored bits with bit 0 set. flags is passed unchanged as the
    // last argument.
    ReportStatus.content(this.modifier, composer2, ChangedFlags.update(this.changedBits | 1), this.flags);
    return Unit.INSTANCE;
  }
}
