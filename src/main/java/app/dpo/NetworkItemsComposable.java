/*
 * Replays FormComponents.TitledSection with the stored title, item list and content, taking p1 as
 * the composer and ignoring p2.
 */
package app.dpo;

import java.util.List;

public final class NetworkItemsComposable implements of.o_2 {
   public final String $title;
   public final List $items;
   public final h0.b_2 $content;

   public NetworkItemsComposable(String title, List items, h0.b_2 content, int changed) {
      this.$title = title;
      this.$items = items;
      this.$content = content;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Z.i_2 composer = (Z.i_2) p1;
      // Unlike the other wrappers here, the changed argument starts from a fixed 385 rather than
      // 1.
      int changed = Bf.O0_2.H(385);
      List items = this.$items;
      h0.b_2 content = this.$content;
      FormComponents.TitledSection(this.$title, items, content, composer, changed);
      return Ze.F_2.a;
   }
}
