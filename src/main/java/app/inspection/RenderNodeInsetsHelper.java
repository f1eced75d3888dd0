/*
 * Static one-line wrappers around Android platform APIs: copying WindowInsets into a builder,
 * creating the inspection companion's uninitialized-map exception, and changing a RenderNode's
 * rotation, horizontal offset and outline clipping. The mapping methods register attribute names
 * with a PropertyMapper and return the property id it assigns, which the caller needs for later
 * reads.
 */
package app.inspection;

import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

public final class RenderNodeInsetsHelper {
    public static WindowInsets.Builder createInsetsBuilder(WindowInsets windowInsets) {
        // The builder starts from the given insets' values, so later setters shape a new
        // WindowInsets built from it.
        return new WindowInsets.Builder(windowInsets);
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedException() {
        // The exception is only constructed here; the caller decides whether and when to throw it.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void setRotationZ(RenderNode renderNode, float f) {
        renderNode.setRotationZ(f);
    }

    // Attribute ids below are the app's own resource ids.
    public static int mapTrack(PropertyMapper mapper) {
        return mapper.mapObject("track", 2130969984);
    }

    public static void shiftHorizontally(RenderNode renderNode, int i) {
        // Both the left and right edges shift by i pixels, so the node's width does not change.
        renderNode.offsetLeftAndRight(i);
    }

    public static void setClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper mapper) {
        // mapInt registers an int-typed property, while mapObject above registers an object-typed
        // one.
        return mapper.mapInt("contentInsetStartWithNavigation", 2130968937);
    }
}
