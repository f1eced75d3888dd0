/*
 * Static helpers that each make one framework call: they register a named property with an
 * inspector PropertyMapper and return the property id it assigns, or they create or adjust a
 * RenderNode.
 */
package app.ui.border;

import android.graphics.RenderNode;
import android.view.inspector.PropertyMapper;

public final class EdgeEffectInspectors {
   public static int mapAutoSizeMax(final PropertyMapper mapper) {
      return mapper.mapInt("autoSizeMaxTextSize", 2130968655);
   }

   public static RenderNode createEdgeRenderNode() {
      // Each call builds a new, unrecorded node, and the name only labels it for debugging.
      return new RenderNode("AndroidEdgeEffectOverscrollEffect");
   }

   public static void resetTranslationY(final RenderNode renderNode) {
      renderNode.setTranslationY(0f);
   }

   public static int mapGravity(final PropertyMapper mapper) {
      return mapper.mapGravity("gravity", android.R.attr.gravity);
   }

   public static int mapTextOn(final PropertyMapper mapper) {
      return mapper.mapObject("textOn", android.R.attr.textOn);
   }

   public static int mapLogoDescription(final PropertyMapper mapper) {
      return mapper.mapObject("logoDescription", 2130969390);
   }
}
