package accountdeletion

import android.widget.Toast
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import app.resources.LoadingDialog
import ui.deleteaccount.base.InjectableFragment

/**
 * Base of the delete-account screen (on its injecting base): handlers for the view model's state,
 * messages, navigation and loading.
 */
abstract class BaseFragment : InjectableFragment() {

    private var loadingDialog: LoadingDialog? = null

    /** A deleted account hides the bottom bar (the user is signed out). */
    fun onUiState(state: DeleteAccountViewModel.UiState) {
        if (state == DeleteAccountViewModel.UiState.DELETED) showBottomNavBar(false)
    }

    fun onMessages(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The deletion's way to the sign-in choice clears the back stack, as a log-out does (SubscribeUiNavJob). */
    fun onNavigation(actionId: Int) {
        findNavController().navigate(actionId, null, NavOptions.Builder().setPopUpTo(R.id.mobile_navigation, true).build())
    }

    fun onBaseLoading(show: Boolean) {
        if (show) {
            if (loadingDialog == null) loadingDialog = LoadingDialog(requireContext()).also { it.show() }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onDestroyView() {
        onBaseLoading(false)
        super.onDestroyView()
    }
}
