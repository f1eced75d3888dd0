/*
 * Thin static wrappers. Three register named properties with an inspector PropertyMapper and
 * return the ids it assigns. The other three pass outline, clipping and bounds settings to a
 * RenderNode, which does the drawing work.
 */
package app.ui.border;

import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public final class OutlineInspectors {
   public static int mapAutoSizeMin(final PropertyMapper mapper) {
      return mapper.mapInt("autoSizeMinTextSize", 2130968656);
   }

   public static int mapOrientation(final PropertyMapper mapper, final IntFunction mapping) {
      // The mapping function turns each stored int into the label the inspector shows for that
      // orientation value.
      return mapper.mapIntEnum("orientation", android.R.attr.orientation, mapping);
   }

   /** Positions the node at the origin with the given size. */
   public static void setPositionSize(final RenderNode currentList, final int width, final int height) {
      // With width 200 and height 80 the bounds become left 0, top 0, right 200 and bottom 80.
      currentList.setPosition(0, 0, width, height);
   }

   public static void setOutline(final RenderNode currentList, final Outline outline) {
      currentList.setOutline(outline);
   }

   public static void setClipToBounds(final RenderNode currentList, final boolean clipToBounds) {
      currentList.setClipToBounds(clipToBounds);
   }

   public static int mapThumb(final PropertyMapper mapper) {
      return mapper.mapObject("thumb", android.R.attr.thumb);
   }

   public static int mapCollapseContentDescription(final PropertyMapper mapper) {
      return mapper.mapObject("collapseContentDescription", 2130968847);
   }
}
