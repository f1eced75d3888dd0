/*
 * Applies a target visibility to a view when an animation finishes normally, and records that
 * visibility in the view's animation2 tag while the animation runs.
 */
package ui.binding2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.elmetec.android.xealnfc.R

class VisibilityAnimatorListener(private val targetVisibility: Int, private val view: View) : AnimatorListenerAdapter() {

    /**
     * This flag is never reset, so once cancelled this instance will not apply the visibility
     * again.
     */
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        // The tag is cleared on every end, cancelled or not; alpha and visibility are restored
        // only after an uncancelled run.
        view.setTag(R.id.animation2, null)
        if (!cancelled) {
            view.alpha = 1f
            view.visibility = targetVisibility
        }
    }

    override fun onAnimationStart(animation: Animator) {
        view.setTag(R.id.animation2, targetVisibility)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
}
