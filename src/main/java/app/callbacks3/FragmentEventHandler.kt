package app.callbacks3

import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.navigation.fragment.findNavController
import app.action.EditEventHandler
import app.action.ItemEvent
import app.bindings.ItemMessageBinding
import app.edit.EditScreen
import app.fields.FieldIdentifier
import app.fields.FixedLengthField
import app.forms.FieldEntry
import app.layout.BoundsHolder
import app.selection.Selection
import app.selection.SelectionViewModel
import app.user.UserFragment
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment

/**
 * Same dispatch scheme as the other callback tables: kind picks the handler and the runtime types
 * of value and target. Kinds above 11 and negatives open alerts.
 */
class FragmentEventHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> showCodeSentMessage(target as PhoneConfirmationFragment)
            1 -> onPaymentIntentRefreshed(target as com.stripe.android.networking.a_2)
            2 -> onFirmwareUpdateClosed(target as FwUpdateAvailabilityFragment)
            3 -> toFieldEntries((value as String), target as FixedLengthField)
            4 -> onSizeChanged((value as IntSize), target as MutableState<Dp>)
            5 -> createPaymentLauncher((value as ActivityResultLauncher<PaymentLauncherContract.a_2>), target as com.stripe.android.paymentsheet.g_2.b_2)
            6 -> onEditEvent((value as EditScreen.Event), target as EditEventHandler)
            7 -> onPositioned((value as LayoutCoordinates), target as BoundsHolder)
            8 -> showMessage((value as String?), target as ItemMessageBinding)
            9 -> onAccountRequested((value as Boolean), target as UserFragment)
            10 -> onItemSelected((value as ItemEvent), target as SelectionViewModel)
            11 -> onLoadingChanged((value as Boolean), target as LoginFragment)
            else -> openAlerts(target as MainActivity)
        }
    }

    private fun showCodeSentMessage(fragment: PhoneConfirmationFragment) {
        // The send_code_to_phone_number string is formatted with the current phone state value; a
        // null state is formatted as "null".
        Snackbar.make(fragment.requireView(), String.format(fragment.getString(R.string.send_code_to_phone_number), fragment.viewModel.phoneState.value), -1).show()
    }

    private fun onPaymentIntentRefreshed(repository: com.stripe.android.networking.a_2) {
        repository.g.a(repository.i.c(PaymentAnalyticsEvent.PaymentIntentRefresh))
    }

    private fun onFirmwareUpdateClosed(fragment: FwUpdateAvailabilityFragment) {
        fragment.onNavigateUp()
    }

    private fun toFieldEntries(text: String, field: FixedLengthField): Map<FieldIdentifier, FieldEntry> {
        // Returns one entry keyed by the field identifier. It is complete only when the length is
        // exactly the configured length, e.g. 4 characters for a length of 4.
        return mapOf(Pair(field.identifier, FieldEntry(text, text.length == field.config.length)))
    }

    private fun onSizeChanged(size: IntSize, heightState: MutableState<Dp>) {
        // Converts pixels to dp with the system density, e.g. 300 px at density 2.0 gives 150 dp.
        // This is the system density, not the window's.
        val height = size.height / Resources.getSystem().displayMetrics.density
        heightState.value = Dp(height)
    }

    private fun createPaymentLauncher(hostActivityLauncher: ActivityResultLauncher<PaymentLauncherContract.a_2>, component: com.stripe.android.paymentsheet.g_2.b_2): Any? {
        val launcherFactory = component.d
        val integer = component.g.invoke()
        // ProviderLambda kind 9 supplies the configured publishable key lazily to the launcher.
        return launcherFactory.a(ProviderLambda(component, 9), SupplierLambda(component, 3), integer, hostActivityLauncher)
    }

    private fun onEditEvent(event: EditScreen.Event, handler: EditEventHandler) {
        when (event) {
            is EditScreen.Event.Show -> {
                handler.eventReporter.s(EventReporter.a_2.Edit, event.value)
            }
            is EditScreen.Event.Hide -> {
                handler.eventReporter.t(EventReporter.a_2.Edit, event.value)
            }
        }
    }

    private fun onPositioned(coordinates: LayoutCoordinates, holder: BoundsHolder) {
        holder.bounds = coordinates.boundsInWindow()
    }

    private fun showMessage(text: String?, binding: ItemMessageBinding) {
        // Null or whitespace-only text hides the view (GONE, 8); anything else shows it (VISIBLE,
        // 0). The text is set either way.
        if (text == null || text.isBlank()) {
            binding.messageText.setVisibility(8)
        } else {
            binding.messageText.setVisibility(0)
        }
        binding.messageText.setText(text)
    }

    private fun onAccountRequested(requested: Boolean, fragment: UserFragment) {
        if (requested) {
            // Resets the flag before navigating so a repeated observation does not navigate twice.
            fragment.viewModel.accountRequested.postValue(false)
            fragment.findNavController().navigate(R.id.action_nav_user_to_nav_account, null, null)
        }
    }

    private fun onItemSelected(item: ItemEvent, viewModel: SelectionViewModel) {
        // The same Saved selection is passed to the view model and also stored in selectionState.
        val initials = Selection.Saved(item.value)
        viewModel.updateSelection(initials)
        viewModel.selectionState.value = initials
    }

    private fun onLoadingChanged(loading: Boolean, fragment: LoginFragment) {
        // While loading, the progress view is shown, the login button is disabled and the
        // animation plays; all of these are reversed when loading ends.
        fragment.binding.progressView.setVisibility(if (loading) 0 else 8)
        fragment.binding.loginButton.setEnabled(!loading)
        if (loading) {
            fragment.binding.loadingAnimation.playAnimation()
        } else {
            fragment.binding.loadingAnimation.cancelAnimation()
        }
    }

    private fun openAlerts(activity: MainActivity) {
        activity.navController.navigate(R.id.action_nav_home_to_nav_alerts_dialog, null, activity.navOptions(false))
    }
}
