/*
 * Static wrappers that register logo, baseline-aligned-child-index and trackTintMode properties
 * with a PropertyMapper, find a cursor position in a text run, and set a RenderNode's alpha and
 * spot shadow color.
 */
package app.inspection;

import android.graphics.RenderNode;
import android.text.TextPaint;
import android.view.inspector.PropertyMapper;

public final class TextRunHelper {
    // The attribute id is the app's own resource id.
    public static int mapLogo(PropertyMapper mapper) {
        return mapper.mapObject("logo", 2130969388);
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper mapper) {
        // Unlike the other mappings, this one takes its id from the platform's android.R.attr
        // table.
        return mapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    // Cursor option 0 = Paint.CURSOR_AFTER.
    public static int findTextRunCursorStart(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context and direction match findTextRunCursor: indices 0 to i, left to right,
        // starting at offset i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 0);
    }

    public static void setAlpha(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int i) {
        // The int is a packed ARGB color applied to the node's spot shadow.
        renderNode.setSpotShadowColor(i);
    }

    // The attribute id is the app's own resource id.
    public static int mapTrackTintMode(PropertyMapper mapper) {
        return mapper.mapObject("trackTintMode", 2130969997);
    }
}
