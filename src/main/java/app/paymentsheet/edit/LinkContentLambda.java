/*
 * Captures an ItemEvent model plus leading and trailing Thunks. When invoked, it renders them
 * through LinkRow.content with the Composer and packed changed bits.
 */
package app.paymentsheet.edit;

import app.action.ItemEvent;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;

public final class LinkContentLambda implements SuspendFunction2 {
  public final ItemEvent model;
  public final Thunk leading;
  public final Thunk trailing;
  public final int changedBits;

  public LinkContentLambda(ItemEvent model, Thunk leading, Thunk trailing, int changedBits) {
    this.model = model;
    this.leading = leading;
    this.trailing = trailing;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object flagsWrapper) {
    Composer composerInstance = (Composer) composer;
    ((Integer) flagsWrapper).intValue();

    // Bit 0 is set on the stored value before packing, so stored 6 gives 7.
    int adjustedChangedBits = changedBits | 1;
    int c = ChangedFlags.update(adjustedChangedBits);

    Thunk trailing = this.trailing;
    Thunk leading = this.leading;
    ItemEvent model = this.model;

    // The model comes first, then leading before trailing, even though the locals are read in the
    // reverse order.
    LinkRow.content(model, leading, trailing, composerInstance, c);
    return Unit.INSTANCE;
  }
}
