/*
 * Static wrappers that place a RenderNode, enable its overlapping rendering, register a trackTint
 * property with a PropertyMapper and query a cursor position inside a text run.
 */
package app.inspection;

import android.graphics.RenderNode;
import android.text.TextPaint;
import android.view.inspector.PropertyMapper;

public final class TextPaintRenderHelper {
    public static void setPosition(RenderNode renderNode, int i, int i2, int i3, int i4) {
        // The four ints are, in order, the left, top, right and bottom edges.
        renderNode.setPosition(i, i2, i3, i4);
    }

    public static boolean enableOverlappingRendering(RenderNode renderNode) {
        // The returned flag reports whether the call changed the node's value.
        return renderNode.setHasOverlappingRendering(true);
    }

    // The attribute id is the app's own resource id.
    public static int mapTrackTint(PropertyMapper mapper) {
        return mapper.mapObject("trackTint", 2130969996);
    }

    // Cursor option 2 = Paint.CURSOR_BEFORE.
    public static int findTextRunCursor(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context runs from index 0 up to i, is measured left to right, and the search begins
        // at offset i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 2);
    }
}
