/*
 * Unregisters the view model's result launcher when the lifecycle owner is destroyed.
 */
package payments.launcher

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel

class LauncherLifecycleObserver(
    private val launcher: PaymentLauncherViewModel
) : DefaultLifecycleObserver {
    /**
     * Unregisters the launcher before calling the default onDestroy.
     */
    override fun onDestroy(owner: LifecycleOwner) =
        launcher.resultLauncher.unregister()
            .run { super.onDestroy(owner) }
}
