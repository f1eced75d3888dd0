/*
 * Static helpers that register inspector properties and return the PropertyMapper's id for each
 * name. Others forward single calls to View and RenderNode, and one creates an empty
 * WindowInsets.Builder.
 */
package app.ui.border;

import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public final class WindowInsetsInspectors {
   public static int mapButtonTint(final PropertyMapper mapper) {
      return mapper.mapObject("buttonTint", 2130968750);
   }

   public static WindowInsets.Builder createWindowInsetsBuilder() {
      return new WindowInsets.Builder();
   }

   /**
    * The visibility argument comes first and the view second, which is the reverse of the call it
    * forwards to.
    */
   public static void setTransitionVisibility(final int visibility, final View view) {
      view.setTransitionVisibility(visibility);
   }

   public static void setUseCompositingLayer(final RenderNode renderNode) {
      // Forces the node onto a compositing layer without a custom Paint.
      renderNode.setUseCompositingLayer(true, null);
   }

   public static int mapDividerPadding(final PropertyMapper mapper) {
      return mapper.mapInt("dividerPadding", 2130969021);
   }

   public static int mapSwitchMinWidth(final PropertyMapper mapper) {
      return mapper.mapInt("switchMinWidth", 2130969816);
   }

   public static int mapNavigationIcon(final PropertyMapper mapper) {
      return mapper.mapObject("navigationIcon", 2130969551);
   }
}
