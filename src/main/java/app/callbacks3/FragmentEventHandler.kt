/*
 * Dispatches one value to a handler picked by the integer kind, casting the fixed target and the
 * value for it. The handlers show snackbars, leave the firmware screen, convert a pixel height to
 * dp, store autofill bounds, toggle a message view, open screens and switch the login loading
 * state. Any unmatched kind opens the alerts screen rather than failing.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.callbacks3

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.navigation.fragment.findNavController
import app.ui.binding.FormBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment

class FragmentEventHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(value: Any?): Any? {
        // Kinds 0, 2 and every unmatched kind, including 1, 10 and negatives, ignore the value.
        // The else branch still needs a MainActivity target, so any other target fails at its
        // cast.
        return when (kind) {
            0 -> showCodeSentMessage(target as PhoneConfirmationFragment)
            // 1: Stripe's own payment-intent analytics lambda (library internal), left out.
            2 -> onFirmwareUpdateClosed(target as FwUpdateAvailabilityFragment)
            // 3: Stripe's own form-field entry lambda (library internal), left out.
            4 -> onSizeChanged((value as IntSize), target as MutableState<Dp>)
            // 5: Stripe's own payment-launcher factory lambda (library internal), left out.
            // 6: Stripe's own edit-screen event-reporter lambda (library internal), left out.
            7 -> onPositioned((value as LayoutCoordinates), target as AutofillNode)
            8 -> showMessage((value as String?), target as FormBinding)
            9 -> onAccountRequested((value as Boolean), target as ProfileFragment)
            // 10: Stripe's own customer-sheet selection lambda (library internal), left out.
            11 -> onLoadingChanged((value as Boolean), target as LoginFragment)
            else -> openAlerts(target as MainActivity)
        }
    }

    private fun showCodeSentMessage(fragment: PhoneConfirmationFragment) {
        Snackbar.make(fragment.requireView(), String.format(fragment.getString(R.string.send_code_to_phone_number), fragment.viewModel.phoneState.value), -1).show()
    }

    private fun onFirmwareUpdateClosed(fragment: FwUpdateAvailabilityFragment) {
        fragment.onNavigateUp()
    }

    /**
     * Width is dropped and height is divided by the system display density, so 300 px at density
     * 2.0 gives 150 dp. Resources.getSystem() uses the device's display metrics, not the view's
     * context.
     */
    private fun onSizeChanged(size: IntSize, heightState: MutableState<Dp>) {
        val height = size.height / Resources.getSystem().displayMetrics.density
        heightState.value = Dp(height)
    }

    /**
     * Each call replaces the node's bounding box with the layout's current bounds in window
     * coordinates.
     */
    private fun onPositioned(coordinates: LayoutCoordinates, holder: AutofillNode) {
        holder.boundingBox = coordinates.boundsInWindow()
    }

    /**
     * Null or blank text like "  " takes the first visibility branch and other text the second.
     * The text is set either way, so a null or blank message still replaces the old one.
     */
    private fun showMessage(text: String?, binding: FormBinding) {
        if (text == null || text.isBlank()) {
            binding.messageView.setVisibility(8)
        } else {
            binding.messageView.setVisibility(0)
        }
        binding.messageView.setText(text)
    }

    /**
     * Posting false before navigating consumes the request, so a later delivery of that value
     * leaves the screen alone; false does nothing.
     */
    private fun onAccountRequested(requested: Boolean, fragment: ProfileFragment) {
        if (requested) {
            fragment.viewModel.accountRequested.postValue(false)
            fragment.findNavController().navigate(R.id.action_nav_user_to_nav_account, null, null)
        }
    }

    private fun onLoadingChanged(loading: Boolean, fragment: LoginFragment) {
        // While loading, the progress view is shown, the login button is disabled and the
        // animation plays; all of these are reversed when loading ends.
        // The login layout's progress view and loading animation are found by id.
        val root = fragment.binding!!.root
        root.findViewById<View>(R.id.progressView)?.setVisibility(if (loading) 0 else 8)
        fragment.binding!!.primaryButton.setEnabled(!loading)
        if (loading) {
            root.findViewById<LottieAnimationView>(R.id.loadingAnimation)?.playAnimation()
        } else {
            root.findViewById<LottieAnimationView>(R.id.loadingAnimation)?.cancelAnimation()
        }
    }

    private fun openAlerts(activity: MainActivity) {
        activity.navController.navigate(R.id.action_nav_home_to_nav_alerts_dialog, null, activity.getNavOptions(false))
    }
}
