/*
 * When the dialog is dismissed, detaches the lifecycle owner's observers from the weakly held
 * screen state's plan state, and throws if that state is gone.
 */
package app.util2

import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner as D_2
import java.lang.ref.WeakReference
import app.ui.plan.ScreenState

class DialogDismissRemover(
    val dialogRef: WeakReference<ScreenState>,
    val observer: D_2,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        dialogRef.get()!!.planState.removeObservers(observer)
    }
}
