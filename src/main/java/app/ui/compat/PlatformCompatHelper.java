/*
 * Static one-call wrappers around platform APIs for view inspection, render nodes, audio capture
 * policy, navigation bar contrast and gesture insets.
 */
package app.ui.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public final class PlatformCompatHelper {

    /**
     * Registers the property with the mapper and returns the int id the mapper assigns, which a
     * caller later uses when reading the value. The attribute id is passed through as given.
     */
    public static int mapBackgroundTintMode(PropertyMapper mapper) {
        return mapper.mapObject("backgroundTintMode", 2130968674);
    }

    /**
     * The boolean that offsetTopAndBottom returns is discarded.
     */
    public static void setTopAndBottomOffset(RenderNode node, int offset) {
        node.offsetTopAndBottom(offset);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    /**
     * enableNavBarContrast and disableNavBarContrast differ only in the flag they pass.
     */
    public static void enableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static int mapBaselineAligned(PropertyMapper mapper) {
        return mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static void applyAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static int mapThumbTextPadding(PropertyMapper mapper) {
        return mapper.mapInt("thumbTextPadding", 2130969936);
    }

    public static int mapContentInsetLeft(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetLeft", 2130968934);
    }
}
