/*
 * Runs the inner state collection while the view lifecycle is STARTED, cancelling it below that
 * and restarting it on each return.
 */
package app.dpo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment

class FullScreenStateCoroutine(private val owner: MapConfigFragment) {
    suspend fun invokeSuspend() {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FullScreenStateInnerCoroutine(owner).invokeSuspend()
        }
    }
}
