/*
 * Captures the arguments for PanelEditorKt.labeledItem and replays them when invoked, with p1 as
 * the composer and p2 ignored.
 */
package app.dpo;

public final class LabeledTextComposable implements of.o_2 {
   public final String $name;
   public final String $subtitle;
   public final String $detail;
   public final boolean $selected;
   public final of.a_2 $onClick;

   public LabeledTextComposable(String name, String subtitle, String detail, boolean selected, of.a_2 onClick, int changed) {
      this.$name = name;
      this.$subtitle = subtitle;
      this.$detail = detail;
      this.$selected = selected;
      this.$onClick = onClick;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Z.i_2 composer = (Z.i_2) p1;
      // Passes a fixed 1 through Bf.O0_2.H as the changed argument, so every invocation sends the
      // same value.
      int changed = Bf.O0_2.H(1);
      boolean selected = this.$selected;
      of.a_2 onClick = this.$onClick;
      PanelEditorKt.labeledItem($name, $subtitle, this.$detail, selected, onClick, composer, changed);
      return Ze.F_2.a;
   }
}
