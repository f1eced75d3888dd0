/*
 * Creates a platform scroll capture target for a compose view from its scrollable bounds, its
 * position in the window and the callback that performs the capture.
 */
package app.integration;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ScrollCaptureTargetFactory {
    public static ScrollCaptureTarget newScrollCaptureTarget(AndroidComposeView view, Rect scrollableBounds, Point positionInWindow, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, scrollableBounds, positionInWindow, callback);
    }
}
