/*
 * Static wrappers that register inset and tint-mode properties with a PropertyMapper, ask the
 * AccessibilityManager for a recommended timeout, and create and adjust RenderNodes and
 * WindowInsets builders. Each method makes exactly one platform call, except noop, which does
 * nothing.
 */
package app.inspection;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

public final class ViewPropertyHelper {
    // Attribute ids below are the app's own resource ids.
    public static int mapContentInsetStart(PropertyMapper mapper) {
        return mapper.mapInt("contentInsetStart", 2130968936);
    }

    // Flags 3 = FLAG_CONTENT_ICONS | FLAG_CONTENT_TEXT.
    public static int recommendedTimeout(AccessibilityManager accessibilityManager, int i) {
        // The value i is the caller's own timeout in milliseconds; the platform may return a
        // longer one based on the user's accessibility settings.
        return accessibilityManager.getRecommendedTimeoutMillis(i, 3);
    }

    public static int mapDrawableTintMode(PropertyMapper mapper) {
        return mapper.mapObject("drawableTintMode", 2130969035);
    }

    public static void noop() {
    }

    public static RenderNode createRenderNode() {
        // The string is the node's debug name, shown in rendering tools, and has no effect on
        // drawing.
        return new RenderNode("Compose");
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        // Only the tappable-element insets of the builder change; all other inset types keep their
        // values.
        builder.setTappableElementInsets(insets);
    }

    public static void resetRotationY(RenderNode renderNode) {
        // Setting the Y rotation to 0 degrees clears any rotation around the node's horizontal
        // axis.
        renderNode.setRotationY(0.0f);
    }

    public static void setScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

    public static int mapThumbTintMode(PropertyMapper mapper) {
        return mapper.mapObject("thumbTintMode", 2130969938);
    }
}
