/*
 * Captures the state, enabled flag, ButtonStyle, ButtonResources.Config, loading flag, content
 * Thunk and modifier for a call to a_2.a, and makes that call when invoked with a Composer. invoke
 * copies each field to a local, sets bit 0 on the stored flags before ChangedFlags.update, and
 * returns Unit.INSTANCE.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import app.resources.ButtonResources;
import base.Unit;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import functions.Thunk;
import runtime.Composer;
import style.ButtonStyle;

public final class PrimaryButtonLambda implements SuspendFunction2 {
  public final PrimaryButton.a_2.b_2 state;
  public final boolean enabled;
  public final ButtonStyle colors;
  public final ButtonResources.Config config;
  public final boolean loading;
  public final Thunk content;
  public final Modifier.a_2 modifier;
  /**
   * Bits that invoke packs for the call; this class has no separate changedBits field.
   */
  public final int flags;

  public PrimaryButtonLambda(PrimaryButton.a_2.b_2 loadingState,
                              boolean enabled,
                              ButtonStyle colors,
                              ButtonResources.Config config,
                              boolean isLoading,
                              Thunk content,
                              Modifier.a_2 modifier,
                              int flags) {
    this.state = loadingState;
    this.enabled = enabled;
    this.colors = colors;
    this.config = config;
    this.loading = isLoading;
    this.content = content;
    this.modifier = modifier;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composer, Object changedKey) {
    Composer composer2 = (Composer) composer;
    ((Integer) changedKey).intValue();
    // Stored flags 0x0A become 0x0B here before packing.
    int flags = this.flags | 0x1;
    int adjusted = ChangedFlags.update(flags);
    Thunk content = this.content;
    Modifier.a_2 modifier = this.modifier;
    PrimaryButton.a_2.b_2 state = this.state;
    ButtonStyle colors = this.colors;
    ButtonResources.Config config = this.config;
    boolean loading = this.loading;
    boolean enabled = this.enabled;
    // Argument order follows a_2.a: state, enabled, colors, config, loading, content, modifier,
    // then the Composer and the packed value.
    com.stripe.android.paymentsheet.ui.a_2.a(state, enabled, colors, config, loading, content, modifier, composer2, adjusted);
    return Unit.INSTANCE;
  }
}
