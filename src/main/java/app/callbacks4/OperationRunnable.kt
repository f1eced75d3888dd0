/*
 * Runs one of two deferred calls chosen by paramInt: 0 unpacks a Pair of Int and PeriodId and
 * reports DRM keys loaded to the callback owner's analytics, while any other value logs a verbose
 * completion message when FragmentManager.N(2) allows and then passes the second object to the
 * first's c. Mismatched objects throw ClassCastException.
 */
package app.callbacks4

import android.util.Log
import android.util.Pair
import androidx.fragment.app.FragmentManager
import source.MediaItemSource

class OperationRunnable(val paramInt: Int, val paramObject1: Any?, val paramObject2: Any?) :
    Runnable {
    override fun run() {
        when (this.paramInt) {
            0 -> {
                val callback = this.paramObject1 as MediaSourceQueue.Callback
                val pair = this.paramObject2 as Pair<*, *>
                callback.owner.analytics.onDrmKeysLoaded(pair.first as Int, pair.second as MediaItemSource.PeriodId)
            }
            else -> {
                val operationRunnable = this.paramObject1 as androidx.fragment.app.Q_2.c_2
                val operationRunnable2 = this.paramObject2 as androidx.fragment.app.e_2.g_2
                if (FragmentManager.N(2)) {
                    Log.v("FragmentManager", "Transition for operation ${operationRunnable} has completed")
                }
                operationRunnable.c(operationRunnable2)
            }
        }
    }
}
