/*
 * Attached to an animation run by a HideBottomViewOnScrollBehavior, and only onAnimationEnd is
 * overridden, so start, repeat and cancel fall to the adapter's empty defaults. Because Animator
 * also calls onAnimationEnd after a cancel, the behavior's field is cleared on cancellation as
 * well.
 */
package app.ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBottomViewAnimatorListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public HideBottomViewAnimatorListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clear the behavior's running animator once it has finished
        this.behavior.v = null;
    }
}
