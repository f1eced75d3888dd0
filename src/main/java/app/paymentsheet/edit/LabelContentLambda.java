/*
 * Stores a label, a g_2 config, an enabled flag and a content Thunk. On invoke, it passes them to
 * e_2.b with the Composer and a changed value packed from the constant 1.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class LabelContentLambda implements SuspendFunction2 {
  public final String label;
  public final com.stripe.android.paymentsheet.ui.g_2 config;
  public final boolean enabled;
  public final Thunk content;

  public LabelContentLambda(String label, com.stripe.android.paymentsheet.ui.g_2 config, boolean enabled, Thunk content, int changedMask) {
    this.label = label;
    this.config = config;
    this.enabled = enabled;
    this.content = content;
  }

  @Override
  public final Object invoke(Object composer, Object flagsObj) {
    Composer composerInstance = (Composer) composer;
    ((Integer) flagsObj).getClass();
    // The changed value starts from the literal 1 alone, so no stored bits contribute. The Integer
    // argument to invoke is only type-checked.
    int flags = 0x1;
    int changed = ChangedFlags.update(flags);
    boolean enabled = this.enabled;
    Thunk content = this.content;
    // The label and config are read from the fields here, and the order must match e_2.b.
    com.stripe.android.paymentsheet.ui.e_2.b(this.label, this.config, enabled, content, composerInstance, changed);
    return Unit.INSTANCE;
  }
}
