package app.screens

import app.resources.LoadingDialog
import com.google.android.material.snackbar.Snackbar

/**
 * Base of the forgot-password screen: the shell base plus a modal loading spinner and a snack bar
 * for error texts.
 */
open class BaseFragment : ui.base.BaseFragment() {

    private var loadingDialog: LoadingDialog? = null

    fun showLoadingIndicator(show: Boolean) {
        if (show) {
            if (loadingDialog == null) loadingDialog = LoadingDialog(requireContext()).also { it.show() }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun showSnackbarUI(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun onDestroyView() {
        showLoadingIndicator(false)
        super.onDestroyView()
    }
}
