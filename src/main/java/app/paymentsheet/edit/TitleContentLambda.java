/*
 * Captures a kind, text, a FieldConfig, an enabled flag, a Modifier and a TitleState, and replays
 * them into TitleRow.content when invoked with a Composer.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import fields.FieldConfig;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;
import visuals.TitleState;

public final class TitleContentLambda implements SuspendFunction2 {
  public final int kind;
  public final String text;
  public final FieldConfig config;
  public final boolean enabled;
  public final Modifier modifier;
  public final TitleState state;
  public final int changedBits;

  public TitleContentLambda(int kind, String text, FieldConfig config, boolean enabled, Modifier modifier, TitleState state, int changedBits) {
    this.kind = kind;
    this.text = text;
    this.config = config;
    this.enabled = enabled;
    this.modifier = modifier;
    this.state = state;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object changedBits) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedBits).getClass();
    // Bit 0 is ORed into the stored bits before packing, so stored 6 becomes 7.
    int packedChanged = ChangedFlags.update(this.changedBits | 1);
    TitleState state = this.state;
    Modifier modifier = this.modifier;
    // The Composer and packed value follow the six stored values, and kind, text, config and
    // enabled are read straight from the fields.
    TitleRow.content(this.kind, this.text, this.config, this.enabled, modifier, state, composer2, packedChanged);
    return Unit.INSTANCE;
  }
}
