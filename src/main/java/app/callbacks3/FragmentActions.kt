package app.callbacks3

import android.app.AlertDialog
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.action.ItemEvent
import app.bank.BankNameLookup
import app.bottomsheet.SheetVisibility
import app.charger.ChargerInfo
import app.compose.ContentLambda
import app.dpo.DropdownItemContentLambda
import app.dpo.ListGetLambda
import app.dpo.NullResultLambda
import app.fields.FieldConfig
import app.fields.FieldState
import app.forgot.PickAccountClickListener
import app.form.FormResult
import app.injection.FormComponent
import app.load.LoadViewModel
import app.saved.FormAction
import app.saved.FormActionHandler
import app.saved.SavedAction
import app.saved.SavedActionHandler
import app.sheet.SheetScreenState
import app.sheet.SheetStatus
import app.toggle.ToggleHandler
import app.user.UserFragment
import app.viewmodel.FormViewModel
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment

/**
 * Runs one of several callbacks, picked by kind, on target. Each kind fixes the runtime types of
 * value and target; a mismatch throws ClassCastException at the cast, not at construction.
 */
class FragmentActions(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(value: Any?): Any? {
        // Any kind above 16, including negatives, falls to the view model factory branch, so
        // unknown kinds never fail here.
        return when (kind) {
            0 -> onCodeSent((value as String), target as PhoneConfirmationFragment)
            1 -> onFlagChanged((value as Boolean), target as ToggleHandler)
            2 -> onChargerInfoClosed((value as Unit), target as ChargerInfoFragment)
            3 -> onSetupIntentRefreshed((value as Result<*>), target as com.stripe.android.networking.a_2)
            4 -> onFirmwareUpdateFound((value as ChargerInfo), target as FwUpdateAvailabilityFragment)
            5 -> findBankName((value as String), target as BankNameLookup)
            6 -> isFieldAccepted((value as FieldState), target as FieldConfig)
            7 -> onPasswordBack((value as Unit), target as CreateAccountPasswordFragment)
            8 -> canChangeSheet((value as SheetVisibility), target as MutableState<*>)
            9 -> addDropdownItems((value as LazyListScope), target as List<*>)
            10 -> onAnimationFrame((value as Animatable<*, *>), target as MutableFloatState)
            11 -> onPhoneNotFound((value as Unit), target as ForgotPasswordFragment)
            12 -> onContactUsRequested((value as Boolean?), target as UserFragment)
            13 -> onPaymentMethodSelected((value as ItemEvent), target as SavedActionHandler)
            14 -> onFormResult((value as FormResult), target as FormActionHandler)
            15 -> onLoggedIn((value as String), target as LoginFragment)
            16 -> onLoadRequested((value as Boolean), target as LoadViewModel)
            else -> createViewModel((value as CreationExtras), target as FormComponent)
        }
    }

    /**
     * The snackbar is shown before navigating; the sign-up flag wins over the phone alert and
     * login flags when several are set.
     */
    fun onCodeSent(message: String, fragment: PhoneConfirmationFragment): Unit {
        Snackbar.make(fragment.requireView(), message, -1).show()
        // Coming from sign-up goes home with explicit flags: fromSignUp true and both
        // unpaid-transactions and payment-failed false.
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

    /**
     * Returns Unit for every input; the flag value and handler are unused.
     */
    fun onFlagChanged(enabled: Boolean, handler: ToggleHandler): Unit {
        // The flag change needs no handling here.
        return Unit
    }

    fun onChargerInfoClosed(event: Unit, fragment: ChargerInfoFragment): Unit {
        fragment.onNavigateUp()
        return Unit
    }

    /**
     * Records a setup intent refresh analytics event whatever the result was, success or failure.
     */
    fun onSetupIntentRefreshed(result: Result<*>, repository: com.stripe.android.networking.a_2): Unit {
        repository.g.a(repository.i.c(PaymentAnalyticsEvent.SetupIntentRefresh))
        return Unit
    }

    fun onFirmwareUpdateFound(chargerInfo: ChargerInfo, fragment: FwUpdateAvailabilityFragment): Unit {
        // The charger info travels under KEY_UPDATING_FIRMWARE_CHARGER_INFO; the progress
        // destination must read that same key.
        fragment.findNavController().navigate(R.id.action_nav_fw_update_availability_to_nav_fw_update_progress, bundleOf("KEY_UPDATING_FIRMWARE_CHARGER_INFO" to chargerInfo), null)
        return Unit
    }

    /**
     * Returns the name of the first bank whose prefix matches the start of the text,
     * case-sensitive, or null when none match. Order in banks decides ties, so a shorter prefix
     * listed earlier beats a longer one.
     */
    fun findBankName(textFieldValue: String, lookup: BankNameLookup): String? {
        return lookup.banks.filter { textFieldValue.startsWith(it.a, false) }.map { it.b }.firstOrNull()
    }

    private fun isFieldAccepted(state: FieldState, config: FieldConfig): Boolean {
        // Complete input is always accepted; otherwise only a blank value in an optional field
        // passes. Partial input in an optional field is rejected.
        return state.isComplete() || (!state.isComplete() && config.optional && state.isBlank())
    }

    private fun onPasswordBack(event: Unit, fragment: CreateAccountPasswordFragment): Unit {
        fragment.findNavController().navigateUp()
        return Unit
    }

    /**
     * Blocks only hiding the sheet while its status is Active; showing, or hiding in any other
     * status, is allowed. Throws if the state does not hold a SheetScreenState.
     */
    private fun canChangeSheet(proposedValue: SheetVisibility, screenState: MutableState<*>): Boolean {
        return proposedValue != SheetVisibility.Hidden || (screenState.value as SheetScreenState).status !== SheetStatus.Active
    }

    private fun addDropdownItems(scope: LazyListScope, items: List<*>): Unit {
        // Adds one lazy item per list entry with no keys, so items are identified by position.
        scope.items(items.size, null, ListGetLambda(NullResultLambda, items), ContentLambda(-632812321, DropdownItemContentLambda(items), true))
        return Unit
    }

    private fun onAnimationFrame(animatable: Animatable<*, *>, floatState: MutableFloatState): Unit {
        // Copies the animated value as a float on each frame; the animatable's value must be a
        // Number.
        floatState.floatValue = (animatable.value as Number).toFloat()
        return Unit
    }

    private fun onPhoneNotFound(event: Unit, fragment: ForgotPasswordFragment): Unit {
        AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.title_error_phone_not_found_pick_account).setPositiveButton(fragment.getString(R.string.action_pick_account), PickAccountClickListener(fragment)).show()
        return Unit
    }

    private fun onContactUsRequested(requested: Boolean?, fragment: UserFragment): Unit {
        // Null and false are ignored. The flag is reset to false before navigating so an observer
        // firing again does not repeat the navigation.
        if (requested == true) {
            fragment.viewModel.contactUsRequested.postValue(false)
            fragment.findNavController().navigate(R.id.action_nav_user_to_nav_contact_us, null, null)
        }
        return Unit
    }

    private fun onPaymentMethodSelected(paymentMethod: ItemEvent, handler: SavedActionHandler): Unit {
        handler.handle(SavedAction.Select(paymentMethod))
        return Unit
    }

    private fun onFormResult(result: FormResult, handler: FormActionHandler): Unit {
        handler.handle(FormAction.Submit(result))
        return Unit
    }

    private fun onLoggedIn(message: String, fragment: LoginFragment): Unit {
        // Passes KEY_FORCE_LOAD_DATA true so home reloads its data after login; the message is
        // unused.
        fragment.findNavController().navigate(R.id.action_nav_login_to_nav_home, bundleOf("KEY_FORCE_LOAD_DATA" to true), null)
        return Unit
    }

    private fun onLoadRequested(requested: Boolean, viewModel: LoadViewModel): Unit {
        // Starts loading in the view model scope, so it is cancelled with the view model, then
        // marks the data as requested. False does nothing.
        if (requested) {
            viewModel.loadDataUseCase.execute(Unit, viewModel.viewModelScope)
            viewModel.dataRequested.postValue(true)
        }
        return Unit
    }

    /**
     * Builds a new view model with fresh instances from each provider; extras are not used. The
     * argument order differs from the fetch order: coordinator comes before repository.
     */
    private fun createViewModel(extras: CreationExtras, component: FormComponent): FormViewModel {
        val arguments = component.arguments
        val repository = component.repositoryProvider.get()
        val coordinator = component.coordinatorProvider.get()
        val logger = component.loggerProvider.get()
        return FormViewModel(arguments, coordinator, repository, logger)
    }
}
