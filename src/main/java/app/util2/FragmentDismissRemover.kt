/*
 * When the dialog is dismissed, detaches the lifecycle owner's observers from the weakly held
 * upgrade plan view model's plan details, and throws if it is gone.
 */
package app.util2

import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import upgrade.di.UpgradePlanViewModel

class FragmentDismissRemover(
    val dialogRef: WeakReference<UpgradePlanViewModel>,
    val observer: LifecycleOwner,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        dialogRef.get()!!.planDetails.removeObservers(observer)
    }
}
