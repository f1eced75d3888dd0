/*
 * Holds every argument of NetworkSetupScreens.NetworkSetupContent and forwards them in order
 * whenever the function is invoked with p1 as composer; p2 is ignored.
 */
package app.dpo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkDetailComposable implements of.o_2 {
   public final String $title;
   public final String $subtitle;
   public final String $summary;
   /**
    * Boxed Integers, so minValue and maxValue may be null and are forwarded unchanged.
    */
   public final Integer $minValue;
   public final Integer $maxValue;
   public final List $options;
   /**
    * Two Function1 callbacks share a type, so their order in the call must match
    * NetworkSetupContent's parameters; a swap would still compile.
    */
   public final Function1 $onOptionSelected;
   public final Function1 $onValueChanged;
   public final of.a_2 $onAction;

   public NetworkDetailComposable(String title, String subtitle, String summary, Integer minValue, Integer maxValue, List options, Function1 onOptionSelected, Function1 onValueChanged, of.a_2 onAction, int changed) {
      this.$title = title;
      this.$subtitle = subtitle;
      this.$summary = summary;
      this.$minValue = minValue;
      this.$maxValue = maxValue;
      this.$options = options;
      this.$onOptionSelected = onOptionSelected;
      this.$onValueChanged = onValueChanged;
      this.$onAction = onAction;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Z.i_2 composer = (Z.i_2) p1;
      // A fixed 1 goes through Bf.O0_2.H for the changed argument on every invocation.
      int changed = Bf.O0_2.H(1);
      String title = this.$title;
      Function1 onValueChanged = this.$onValueChanged;
      of.a_2 onAction = this.$onAction;
      NetworkSetupScreens.NetworkSetupContent(title, $subtitle, this.$summary, $minValue, $maxValue, $options, $onOptionSelected, onValueChanged, onAction, composer, changed);
      return Ze.F_2.a;
   }
}
