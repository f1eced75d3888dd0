/*
 * Static one-call wrappers for inspector tint and inset properties, blend-mode color filters,
 * render node translation and mandatory gesture insets.
 */
package app.ui.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public final class PlatformTintHelper {

    public static int mapDrawableTint(PropertyMapper mapper) {
        return mapper.mapObject("drawableTint", 2130969034);
    }

    /**
     * Builds a new filter on every call, and nothing is cached.
     */
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * Sets the node's X translation to zero, undoing any horizontal shift applied earlier.
     */
    public static void resetTranslationX(RenderNode node) {
        node.setTranslationX(0.0f);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static int mapThumbTint(PropertyMapper mapper) {
        return mapper.mapObject("thumbTint", 2130969937);
    }

    public static int mapContentInsetRight(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetRight", 2130968935);
    }
}
