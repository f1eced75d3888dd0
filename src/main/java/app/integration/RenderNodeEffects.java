/*
 * Removes any render effect from a render node by setting null.
 */
package app.integration;

import android.graphics.RenderNode;

public final class RenderNodeEffects {
    public static void clearRenderEffect(RenderNode receiver) {
        receiver.setRenderEffect(null);
    }
}
