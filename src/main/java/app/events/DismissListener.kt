package app.events

import android.content.DialogInterface

/** Dialog button listener that just closes the dialog. */
class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
