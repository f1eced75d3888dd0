/*
 * No-argument callback that writes a fixed Boolean into the shared MutableState $flag: kinds 0 and
 * 1 both store false, any other kind stores true, and each call returns kotlin.Unit.
 */
package app.dpo;

public final class BooleanSetAction implements kotlin.jvm.functions.Function0 {
   public final int $kind;
   public final androidx.compose.runtime.MutableState $flag;

   public BooleanSetAction(androidx.compose.runtime.MutableState flag, int kind) {
      this.$kind = kind;
      this.$flag = flag;
   }

   @Override
   public final Object invoke() {
      switch ($kind) {
         case 0:
            this.$flag.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         case 1:
            this.$flag.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
         default:
            this.$flag.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
      }
   }
}
