/*
 * Runs one of three deferred calls chosen by paramInt: 0 unpacks a Pair of Int and PeriodId and
 * reports a DRM session release to the callback owner's analytics, 1 registers a BackDispatcher on
 * a ComponentActivity, and any other value calls A on an ActivityLifecycleIntegration. Objects not
 * matching the chosen casts throw ClassCastException.
 */
package app.callbacks4

import android.util.Pair
import androidx.activity.ComponentActivity
import back.BackDispatcher
import io.sentry.android.core.ActivityLifecycleIntegration
import source.MediaItemSource

class DispatchRunnable2(val paramInt: Int, val paramObject1: Any?, val paramObject2: Any?) :
    Runnable {
    override fun run() {
        when (this.paramInt) {
            0 -> {
                val callback = this.paramObject1 as MediaSourceQueue.Callback
                val pair = this.paramObject2 as Pair<*, *>
                callback.owner.analytics.onDrmSessionReleased(pair.first as Int, pair.second as MediaItemSource.PeriodId)
            }
            1 -> {
                (this.paramObject1 as ComponentActivity).addObserverForBackInvoker(this.paramObject2 as BackDispatcher)
            }
            else -> {
                (this.paramObject1 as ActivityLifecycleIntegration).A(this.paramObject2 as io.sentry.G_2)
            }
        }
    }
}
