/*
 * Captures a title, item list and three no-argument actions and replays them into
 * NetworkSetupScreenKt.NetworkSetupScreen when invoked, with p1 as composer and p2 ignored.
 */
package app.dpo;

import java.util.List;

public final class NetworkSetupComposable implements of.o_2 {
   public final String $title;
   public final List $items;
   public final of.a_2 $onAction1;
   public final of.a_2 $onAction2;
   /**
    * The three actions share one type, so only their position in the call tells them apart.
    */
   public final of.a_2 $onAction3;

   public NetworkSetupComposable(String title, List items, of.a_2 onAction1, of.a_2 onAction2, of.a_2 onAction3, int changed) {
      this.$title = title;
      this.$items = items;
      this.$onAction1 = onAction1;
      this.$onAction2 = onAction2;
      this.$onAction3 = onAction3;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
     Z.i_2 composer = (Z.i_2) p1;
     int changed = Bf.O0_2.H(1);
     String title = this.$title;
     of.a_2 onAction2 = this.$onAction2;
     of.a_2 onAction3 = this.$onAction3;
     NetworkSetupScreenKt.NetworkSetupScreen(title, $items, this.$onAction1, onAction2, onAction3, composer, changed);
     return Ze.F_2.a;
   }
}
