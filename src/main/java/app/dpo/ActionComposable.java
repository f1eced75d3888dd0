/*
 * Runs one of two composable calls chosen by $kind, casting $lambda and $onClick to the types that
 * branch needs; p1 is the composer and p2 is ignored.
 */
package app.dpo;

import androidx.compose.ui.Modifier;

import java.util.List;

public final class ActionComposable implements of.o_2 {
   public final int $kind;
   public final Object $lambda;
   public final Object $onClick;
   public final int $$changed;

   public ActionComposable(Object lambda, int changed, int kind, Object onClick) {
      this.$kind = kind;
      this.$lambda = lambda;
      this.$onClick = onClick;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.$kind;
      Z.i_2 composer = (Z.i_2) p1;
      switch (kind) {
         case 0:
            FormComponents.LabelText(Bf.O0_2.H($$changed | 1), composer, (Modifier) $lambda, (String) $onClick);
            return Ze.F_2.a;
         // Any kind other than 0 lands here, so $lambda must be a List or the cast throws.
         default: {
            int changed = Bf.O0_2.H($$changed | 1);
            TroubleshootScreenKt.showSubmitForm((List) $lambda, (of.o_2) $onClick, composer, changed);
            return Ze.F_2.a;
         }
      }
   }
}
