/*
 * Routes one incoming value to a screen handler chosen by the integer kind, casting the fixed
 * target and the value to the types that handler needs. The handlers react to UI and view-model
 * events by navigating, showing a snackbar or dialog, filling a lazy list, copying an animation
 * value or starting a data load, and each returns Unit. A target or value of the wrong class fails
 * at its cast in invoke.
 */
package app.callbacks3

import android.app.AlertDialog
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.charger.ChargerInformation as ChargerInfo
import app.dpo.DropdownItemContentLambda
import app.dpo.ListGetLambda
import app.dpo.NullResultLambda
import app.forgot.PickAccountClickListener
import app.load.LoadViewModel
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment as UserFragment
import com.google.android.material.snackbar.Snackbar
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment

class FragmentActions(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(value: Any?): Any? {
        // Any kind above 16, including negatives, fell to a library's view model factory branch
        // (left out below), so such kinds now fail here.
        return when (kind) {
            0 -> onCodeSent((value as String), target as PhoneConfirmationFragment)
            // Kind 1 is the only branch that never casts its target, so any object works there.
            1 -> onFlagChanged((value as Boolean), target)
            2 -> onChargerInfoClosed((value as Unit), target as ChargerInfoFragment)
            // 3: left out: a library's own internal lambda (Stripe: setup-intent refresh analytics).
            4 -> onFirmwareUpdateFound((value as ChargerInfo), target as FwUpdateAvailabilityFragment)
            // 5, 6: left out: a library's own internal lambdas (Stripe: bank name lookup, form field acceptance).
            7 -> onPasswordBack((value as Unit), target as CreateAccountPasswordFragment)
            // 8: left out: a library's own internal lambda (Stripe: bottom sheet state change check).
            9 -> addDropdownItems((value as LazyListScope), target as List<*>)
            10 -> onAnimationFrame((value as Animatable<*, *>), target as MutableFloatState)
            11 -> onPhoneNotFound((value as Unit), target as ForgotPasswordFragment)
            12 -> onContactUsRequested((value as Boolean?), target as UserFragment)
            // 13, 14: left out: a library's own internal lambdas (Stripe: saved payment method and form actions).
            15 -> onLoggedIn((value as String), target as LoginFragment)
            16 -> onLoadRequested((value as Boolean), target as LoadViewModel)
            // else: left out: a library's own internal lambda (Stripe: form view model factory).
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }

    /**
     * The snackbar shows first. Then fromSignUp wins over the other flags, so with fromSignUp and
     * fromLogin both true the user goes home with the sign-up bundle. Otherwise fromPhoneAlert or
     * fromLogin opens the phone alert destination, and with all three false the user screen opens.
     */
    fun onCodeSent(message: String, fragment: PhoneConfirmationFragment): Unit {
        Snackbar.make(fragment.requireView(), message, -1).show()
        if (fragment.fromSignUp) {
            val bundle = Bundle()
            bundle.putBoolean("fromSignUp", true)
            bundle.putBoolean("fromDeleteAccountWithUnpaidTransactions", false)
            bundle.putBoolean("fromPaymentFailed", false)
            fragment.findNavController().navigate(R.id.action_phoneConfirmationFragment_to_nav_home, bundle, null)
        } else if (fragment.fromPhoneAlert || fragment.fromLogin) {
            fragment.findNavController().navigate(R.id.phone_alert_destination, null, null)
        } else {
            fragment.findNavController().navigate(R.id.action_phoneConfirmationFragment_to_nav_user, null, null)
        }
        return Unit
    }

    fun onFlagChanged(enabled: Boolean, handler: Any): Unit {
        // The flag change needs no handling here.
        return Unit
    }

    fun onChargerInfoClosed(event: Unit, fragment: ChargerInfoFragment): Unit {
        fragment.onNavigateUp()
        return Unit
    }

    /**
     * bundleOf throws IllegalArgumentException if the charger information is not a type that a
     * Bundle can hold.
     */
    fun onFirmwareUpdateFound(chargerInfo: ChargerInfo, fragment: FwUpdateAvailabilityFragment): Unit {
        fragment.findNavController().navigate(R.id.action_nav_fw_update_availability_to_nav_fw_update_progress, bundleOf("KEY_UPDATING_FIRMWARE_CHARGER_INFO" to chargerInfo), null)
        return Unit
    }

    private fun onPasswordBack(event: Unit, fragment: CreateAccountPasswordFragment): Unit {
        fragment.findNavController().navigateUp()
        return Unit
    }

    /**
     * Adds items.size rows, so an empty list adds none. The null key keys rows by position, and
     * the cast to List<String> is unchecked and inspects no element.
     */
    private fun addDropdownItems(scope: LazyListScope, items: List<*>): Unit {
        scope.items(items.size, null, ListGetLambda(NullResultLambda, items), DropdownItemContentLambda(items as List<String>))
        return Unit
    }

    /**
     * The value is read as a Number, so an Int 3 becomes 3.0f and 0.5f stays 0.5f; a non-numeric
     * value throws ClassCastException.
     */
    private fun onAnimationFrame(animatable: Animatable<*, *>, floatState: MutableFloatState): Unit {
        floatState.floatValue = (animatable.value as Number).toFloat()
        return Unit
    }

    private fun onPhoneNotFound(event: Unit, fragment: ForgotPasswordFragment): Unit {
        AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.title_error_phone_not_found_pick_account).setPositiveButton(fragment.getString(R.string.action_pick_account), PickAccountClickListener(fragment)).show()
        return Unit
    }

    /**
     * Only true opens the contact screen; false and null do nothing. Posting false first consumes
     * the request, so when observers later receive that value it falls through instead of
     * navigating again.
     */
    private fun onContactUsRequested(requested: Boolean?, fragment: UserFragment): Unit {
        if (requested == true) {
            fragment.viewModel.contactUsRequested.postValue(false)
            fragment.findNavController().navigate(R.id.action_nav_user_to_nav_contact_us, null, null)
        }
        return Unit
    }

    /**
     * The message is ignored; login always leads home with KEY_FORCE_LOAD_DATA set to true.
     */
    private fun onLoggedIn(message: String, fragment: LoginFragment): Unit {
        fragment.findNavController().navigate(R.id.action_nav_login_to_nav_home, bundleOf("KEY_FORCE_LOAD_DATA" to true), null)
        return Unit
    }

    /**
     * On true the load use case starts with the view model's scope before dataRequested is posted
     * as true; false does nothing.
     */
    private fun onLoadRequested(requested: Boolean, viewModel: LoadViewModel): Unit {
        if (requested) {
            viewModel.loadDataUseCase.execute(Unit, viewModel.viewModelScope)
            viewModel.dataRequested.postValue(true)
        }
        return Unit
    }
}
