package app.dpo;

/**
 * Sets a Boolean state: kinds 0 and 1 clear it, and every other kind sets it.
 */
public final class BooleanSetAction implements of.a_2 {
   public final int $kind;
   public final Z.g0_2 $flag;

   public BooleanSetAction(Z.g0_2 flag, int kind) {
      this.$kind = kind;
      this.$flag = flag;
   }

   @Override
   public final Object invoke() {
      switch ($kind) {
         case 0:
            this.$flag.setValue(Boolean.FALSE);
            return Ze.F_2.a;
         case 1:
            this.$flag.setValue(Boolean.FALSE);
            return Ze.F_2.a;
         default:
            this.$flag.setValue(Boolean.TRUE);
            return Ze.F_2.a;
      }
   }
}
