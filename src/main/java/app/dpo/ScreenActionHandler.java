/*
 * Picks by $kind one of three composable calls that take only the composer (p1) and a changed
 * value from a fixed 1; p2 is ignored, and any kind other than 0 or 1 falls to SubmitButton.
 */
package app.dpo;

import app.accesscodes.AccessCodesScreenKt;

public final class ScreenActionHandler implements of.o_2 {
   public final int $kind;

   public ScreenActionHandler(int changed, int kind) {
      this.$kind = kind;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.$kind;
      Z.i_2 composer = (Z.i_2) p1;
      switch (kind) {
         case 0:
            FormComponents.addCodesTitle(composer, Bf.O0_2.H(1));
            return Ze.F_2.a;
         case 1:
            io.sentry.config.b_2.b(composer, Bf.O0_2.H(1));
            return Ze.F_2.a;
         default:
            AccessCodesScreenKt.SubmitButton(composer, Bf.O0_2.H(1));
            return Ze.F_2.a;
      }
   }
}
