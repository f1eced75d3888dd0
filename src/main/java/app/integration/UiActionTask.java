/*
 * Runs one of several UI or lifecycle actions, chosen by kind, with target cast to the type that
 * action needs. Kind 0 sends a release event through a collector and then releases its listeners.
 * Kinds 1 to 3 forward to calls on other classes. Any other kind re-lays out a controls layout for
 * its compact flag and mode. A target of the wrong type for its kind throws ClassCastException.
 */
package app.integration;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadInputStreamOperation;

import io.sentry.android.core.AppLifecycleIntegration;

import java.util.ArrayList;

public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventCollector collector = (EventCollector) this.target;
                collector.send(collector.currentEventInfo(), 1028, new ReleaseEvent());
                collector.listeners.release();
                break;
            case 1:
                androidx.fragment.app.i_2.d((androidx.fragment.app.i_2) this.target);
                break;
            case 2:
                AWSS3StorageUploadInputStreamOperation.c((AWSS3StorageUploadInputStreamOperation) this.target);
                break;
            case 3:
                ((AppLifecycleIntegration) this.target).d();
                break;
            default:
                controls.ControlsLayout manager = (controls.ControlsLayout) this.target;
                View view = manager.centerView;
                if (view != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the center view shows only in
                    // compact mode and keeps its space otherwise.
                    view.setVisibility(manager.compact ? 0 : 4);
                }
                View bottomBar = manager.bottomBar;
                if (bottomBar != null) {
                    // bottom margin dimension resource
                    int dimensionPixelSize = manager.root.getResources().getDimensionPixelSize(2131165369);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                    if (marginLayoutParams != null) {
                        if (manager.compact) {
                            // Compact mode drops the bottom margin to 0; otherwise the margin is
                            // the resource dimension in pixels.
                            dimensionPixelSize = 0;
                        }
                        marginLayoutParams.bottomMargin = dimensionPixelSize;
                        // Setting the params again makes the view apply the changed margin,
                        // because editing the object alone does not request a new layout.
                        bottomBar.setLayoutParams(marginLayoutParams);
                    }
                    if (bottomBar instanceof androidx.media3.ui.b_2) {
                        androidx.media3.ui.b_2 timeBar = (androidx.media3.ui.b_2) bottomBar;
                        boolean compact = manager.compact;
                        Rect rect = timeBar.a;
                        // The three cases share one pattern: cancel a running animator, set both
                        // fields, then redraw the bar's rect. Compact sets true with 0, mode 1
                        // sets false with 0, and any other mode except 3 sets false with 1. Mode 3
                        // outside compact leaves the bar unchanged.
                        if (compact) {
                            ValueAnimator valueAnimator = timeBar.S;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.U = true;
                            timeBar.T = 0.0f;
                            timeBar.invalidate(rect);
                        } else if (manager.mode == 1) {
                            ValueAnimator valueAnimator = timeBar.S;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.U = false;
                            timeBar.T = 0.0f;
                            timeBar.invalidate(rect);
                        } else if (manager.mode != 3) {
                            ValueAnimator valueAnimator = timeBar.S;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.U = false;
                            timeBar.T = 1.0f;
                            timeBar.invalidate(rect);
                        }
                    }
                }
                for (View next : (ArrayList<View>) manager.views) {
                    // A view is made invisible only when compact and isOptional accepts it, and is
                    // made visible otherwise, so leaving compact mode shows every view in the list
                    // again.
                    next.setVisibility(manager.compact && controls.ControlsLayout.isOptional(next) ? 4 : 0);
                }
                break;
        }
    }
}
