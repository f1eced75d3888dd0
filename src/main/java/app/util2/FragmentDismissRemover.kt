package app.util2

import android.content.DialogInterface
import androidx.lifecycle.D_2
import java.lang.ref.WeakReference
import app.dialog.DismissableFragment

class FragmentDismissRemover(
    val dialogRef: WeakReference<DismissableFragment>,
    val observer: D_2,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Same removal for a fragment; the !! throws if the fragment has been collected before
        // dismissal.
        dialogRef.get()!!.liveData.k(observer)
    }
}
