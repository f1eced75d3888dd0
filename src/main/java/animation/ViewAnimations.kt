package animation

import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Runs a timed view animation of [duration] ms after [startDelay] ms and calls [onEnd] with the
 * view when it ends. The returned job completes at the end, so callers can start several
 * animations together and then join them.
 */
fun View.animateView(duration: Long, startDelay: Long = 0L, onEnd: (View) -> Unit): Job {
    val done = CompletableDeferred<Unit>()
    animate().setDuration(duration).setStartDelay(startDelay).withEndAction {
        onEnd(this)
        done.complete(Unit)
    }.start()
    return done
}
