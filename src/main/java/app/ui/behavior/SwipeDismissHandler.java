/*
 * Implements ViewCommand.dismiss for a SwipeDismissBehavior. When the behavior's w check accepts
 * the view, the view is shifted one full width sideways, made fully transparent and reported to
 * the listener in field b, and true is returned. Otherwise nothing changes and false is returned.
 */
package app.ui.behavior;

import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.e_2;

import java.util.WeakHashMap;

public final class SwipeDismissHandler implements ViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissHandler(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean dismiss(View view) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        boolean canSwipe = swipeDismissBehavior.w(view);
        boolean moveLeft = false;
        if (canSwipe) {
            WeakHashMap<View, ViewAnimation> animators = ViewSupport.animatorMap;
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
            boolean rtl = view.getLayoutDirection() == 1;
            int i = swipeDismissBehavior.e;
            // With e equal to 0 the view moves left only in right-to-left layout, and with e equal
            // to 1 only in left-to-right; any other e moves it right. For example, with e = 1 in
            // LTR a 300px-wide view shifts by -300.
            if ((i == 0 && rtl) || (i == 1 && !rtl)) {
                moveLeft = true;
            }
            view.offsetLeftAndRight(moveLeft ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            e_2 listener = swipeDismissBehavior.b;
            // The listener is optional; if b is null, the view is still moved and faded and true
            // is still returned.
            if (listener != null) {
                listener.a(view);
            }
            return true;
        }
        return false;
    }
}
