/*
 * Captures an Integer, text, a long color, a Modifier and an enabled flag, and replays them into
 * IntegerLabel.content on invoke. The call receives both the packed changed bits and the separate
 * flags value.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;

public final class IntegerLabelLambda implements SuspendFunction2 {
  public final boolean enabled;
  public final Integer value;
  public final String text;
  /**
   * Kept as a long and forwarded unchanged.
   */
  public final long color;
  public final Modifier modifier;
  public final int changedBits;
  public final int flags;

  public IntegerLabelLambda(Integer value, String text, long color, Modifier modifier, boolean enabled, int changedBits, int flags) {
    this.value = value;
    this.text = text;
    this.color = color;
    this.modifier = modifier;
    this.enabled = enabled;
    this.changedBits = changedBits;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    Composer composerState = (Composer) composer;
    ((Integer) changedFlags).intValue();
    Modifier modifier = this.modifier;
    String text = this.text;
    Integer value = this.value;
    long color = this.color;
    int flags = this.flags;
    boolean enabled = this.enabled;
    // Stored bits with bit 0 set, so stored 0 becomes 1.
    int changedBits = this.changedBits | 0x1;
    int combinedFlags = ChangedFlags.update(changedBits);

    // flags is forwarded untouched after the packed value, so the two int arguments must not be
    // swapped.
    IntegerLabel.content(value, text, color, modifier, enabled, composerState, combinedFlags, flags);
    return Unit.INSTANCE;
  }
}
