/*
 * Holds an ErrorKind, a ChargerEvent detail value and a Modifier. When invoked with a Composer, it
 * passes them to EditControls.controller along with changed bits derived from the stored ones.
 */
package app.paymentsheet.edit;

import androidx.compose.ui.Modifier;
import base.Unit;
import charger.ChargerEvent;
import flags.ChangedFlags;
import functions.SuspendFunction2;
import runtime.Composer;

public final class ControllerContentLambda implements SuspendFunction2 {
   public final ErrorKind state;
   public final ChargerEvent.Detail.Value item;
   public final Modifier modifier;
   public final int changedBits;

   public ControllerContentLambda(ErrorKind kind,
                                 ChargerEvent.Detail.Value n,
                                 Modifier modifier,
                                 int changedBits) {
      super();
      this.state = kind;
      this.item = n;
      this.modifier = modifier;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composer, Object changedBits) {
      Composer composer2 = (Composer) composer;
      ((Integer) changedBits).intValue();
      // The stored bits are ORed with 1 before ChangedFlags.update, so stored 4 becomes 5. The
      // Integer passed to invoke is cast, but its value is not used.
      EditControls.controller(this.state, this.item, this.modifier, composer2, ChangedFlags.update(this.changedBits | 1));
      return Unit.INSTANCE;
   }
}
