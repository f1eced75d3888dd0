/*
 * Animator update listener that forwards each frame's Float value to the behavior's w object
 * through m, skipping frames while w is null.
 */
package ui.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomSheetBehavior behavior;
    
    public SheetAnimatorListener(final BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast requires the animator to produce Float values.
        final float floatValue = (Float)valueAnimator.getAnimatedValue();
        final k8.f_2 w = this.behavior.w;
        if (w != null) {
            w.m(floatValue);
        }
    }
}
