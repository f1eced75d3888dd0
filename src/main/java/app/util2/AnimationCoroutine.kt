/*
 * Runs a one-shot view animation as a suspending call. A Stats object is filled by the caller's
 * block, and each non-null value or sample becomes an ObjectAnimator on the view. Every animator
 * shares the given interpolator, delay and duration. The coroutine resumes when the first animator
 * in the list ends.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope

suspend fun animation(view: View, updateBlock: Stats.() -> Unit, interpolator: Interpolator, startDelay: Long, duration: Long) {
    coroutineScope<Unit> {
        // Resumes once the first animator has finished
        suspendCoroutine<Stats> { continuation ->
            view.post(object : Runnable {
                override fun run() {
                    // Stats is built inside the posted Runnable, so updateBlock runs on the view's
                    // message thread rather than the caller's.
                    val stats = Stats().apply(updateBlock)
                    val animators = mutableListOf<ValueAnimator>()
                    // minValue drives alpha, maxValue drives translationX and lastValue drives
                    // translationY, each from the view's current value; a null field adds no
                    // animator.
                    stats.minValue?.toFloat()?.let { minValue ->
                        ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha * 1.0f, minValue * 1.0f )
                            ?.run { animators.add(this) }
                    }
                    stats.maxValue?.toFloat()?.let { maxValue ->
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.translationX * 1.0f, maxValue * 1.0f )
                            ?.run { animators.add(this) }
                    }
                    stats.lastValue?.toFloat()?.let { lastValue ->
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY * 1.0f, lastValue * 1.0f )
                            ?.run { animators.add(this) }
                    }
                    stats.samples.forEach {
                        // With a single value, ofFloat animates from the property's current value
                        // to it, e.g. a sample with second = 0.5 moves that property to 0.5.
                        animators.add(ObjectAnimator.ofFloat(view, it.first, it.second.toFloat()))
                    }

                    if (animators.isEmpty()) {
                        continuation.resume(stats)
                        return
                    }

                    // Only the first animator resumes the coroutine; since all share delay and
                    // duration, the others end at about the same time.
                    animators.getOrNull(0)?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            continuation.resume(stats)
                        }
                    })

                    // The listener is attached before any start call, so an end event cannot be
                    // missed.
                    animators.forEach {
                        it.interpolator = interpolator
                        it.startDelay = startDelay
                        it.duration = duration
                        it.start()
                    }
                }
            })
        }
    }
}
