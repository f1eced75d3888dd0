/*
 * Static helpers that register named properties with an inspector PropertyMapper and return the
 * int id the mapper assigns to each, which the inspector uses later when it reads values.
 */
package app.ui.border;

import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public final class DividerInspectors {
   public static int mapDivider(final PropertyMapper mapper) {
      return mapper.mapObject("divider", 2130969016);
   }

   public static int mapAutoSizeTextType(final PropertyMapper mapper, final IntFunction mapping) {
      // The mapping converts stored int values to inspector labels.
      return mapper.mapIntEnum("autoSizeTextType", 2130968659, mapping);
   }

   public static int mapSplitTrack(final PropertyMapper mapper) {
      return mapper.mapBoolean("splitTrack", 2130969766);
   }

   public static int mapNavigationContentDescription(final PropertyMapper mapper) {
      return mapper.mapObject(
              "navigationContentDescription", 2130969550);
   }
}
