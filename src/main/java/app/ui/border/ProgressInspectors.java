/*
 * Static helpers that register int, float, boolean and object properties with an inspector
 * PropertyMapper and return the mapper's ids. One more builds a predefined click vibration, and
 * another sets horizontal scale on a RenderNode.
 */
package app.ui.border;

import android.graphics.RenderNode;
import android.os.VibrationEffect;
import android.view.inspector.PropertyMapper;

public final class ProgressInspectors {
   public static int mapAutoSizeStepGranularity(final PropertyMapper mapper) {
      return mapper.mapInt("autoSizeStepGranularity", 2130968658);
   }

   public static VibrationEffect createPredefinedVibration() {
      // A new predefined effect is built on every call, and nothing is cached.
      return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
   }

   public static void setScaleX(final RenderNode renderNode, final float scaleX) {
      renderNode.setScaleX(scaleX);
   }

   public static int mapWeightSum(final PropertyMapper mapper) {
      return mapper.mapFloat("weightSum", android.R.attr.weightSum);
   }

   public static int mapShowText(final PropertyMapper mapper) {
      return mapper.mapBoolean("showText", 2130969728);
   }

   public static int mapMenu(final PropertyMapper mapper) {
      return mapper.mapObject("menu", 2130969485);
   }
}
