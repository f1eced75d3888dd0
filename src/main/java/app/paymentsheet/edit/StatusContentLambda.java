/*
 * Holds a title, two booleans, a g_2 config and leading and trailing Thunks, and replays them into
 * e_2.c when invoked with a Composer. Two ints travel with it. changedBits gets bit 0 set and is
 * packed, while flags is forwarded unchanged as the last argument.
 */
package app.paymentsheet.edit;

import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class StatusContentLambda implements SuspendFunction2 {
  public final String title;
  public final boolean flag1;
  public final boolean flag2;
  public final com.stripe.android.paymentsheet.ui.g_2 config;
  public final Thunk leading;
  public final Thunk trailing;
  public final int changedBits;
  public final int flags;

  public StatusContentLambda(String title,
                              boolean flag1,
                              boolean flag2,
                              com.stripe.android.paymentsheet.ui.g_2 config,
                              Thunk leading,
                              Thunk trailing,
                              int changedBits,
                              int flags) {
    super();
    this.title = title;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.config = config;
    this.leading = leading;
    this.trailing = trailing;
    this.changedBits = changedBits;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedBits).getClass();
    // Stored 0x40 yields 0x41 as the input to ChangedFlags.update.
    int adjustedBits = ChangedFlags.update(this.changedBits | 1);
    Thunk trailingContent = this.trailing;
    Thunk leadingContent = this.leading;
    com.stripe.android.paymentsheet.ui.g_2 config = this.config;
    boolean flag2 = this.flag2;
    boolean flag1 = this.flag1;
    String title = this.title;
    int flags = this.flags;
    // Leading content precedes trailing. Swapping the two locals would swap which Thunk lands in
    // each parameter.
    com.stripe.android.paymentsheet.ui.e_2.c(title, flag1, flag2, config, leadingContent, trailingContent, composer2, adjustedBits, flags);
    return Unit.INSTANCE;
  }
}
