package com.elmetec.android.xealnfc.ui.admin.downloadLedger

import androidx.fragment.app.Fragment
import app.events.showConfirmDialog
import app.resources.LoadingDialog
import com.elmetec.android.xealnfc.R
import java.util.WeakHashMap

/** The ledger screens' alert: a title and a message (string resources) with an OK button. */
internal fun showAlert(fragment: Fragment, titleRes: Int, messageRes: Int) {
    val activity = fragment.activity ?: return
    showConfirmDialog(activity, fragment.getString(titleRes), fragment.getString(messageRes), fragment.getString(R.string.lOk))
}

private val progressDialogs = WeakHashMap<Fragment, LoadingDialog>()

/** Shows the modal loading spinner over [fragment] while the ledger downloads. */
internal fun showProgress(fragment: Fragment) {
    if (progressDialogs[fragment] == null) {
        progressDialogs[fragment] = LoadingDialog(fragment.requireContext()).also { it.show() }
    }
}

/** Hides the spinner [showProgress] opened. */
internal fun hideProgress(fragment: Fragment) {
    progressDialogs.remove(fragment)?.dismiss()
}
