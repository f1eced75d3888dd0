package app.callbacks3

/* left out: imports of the library-copy and dead branches below
import analytics.EventLogger
*/
import androidx.lifecycle.viewModelScope
/* left out: imports of the library-copy and dead branches below
import app.charger.ChargerDetailsViewModel
*/
import app.createaccount.CreateAccountPasswordViewModel
/* left out: imports of the library-copy and dead branches below
import app.dashboard.DashboardViewModel
*/
import app.data.dao.ChargerLocationDao
import app.gethelp.GetHelpViewModel
/* left out: imports of the library-copy and dead branches below
import app.location.LocationClientHolder
*/
import app.nfc.retry.NfcConnectionRetryAlertViewModel
import app.dpo.NetworkSetupViewModel
/* left out: imports of the library-copy and dead branches below
import app.screens.ScreenModel
import app.session.SessionViewModel
import app.ui.components.DialogState
import com.google.android.gms.internal.location.zzbi
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.view.CardMultilineWidget
*/
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
/* left out: imports of the library-copy and dead branches below
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
*/
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
/* left out: imports of the library-copy and dead branches below
import analytics.events.AnalyticsEvent
*/
import kotlinx.coroutines.launch
import locationselection.LocationSelectionViewModel
import androidx.navigation.ActionOnlyNavDirections as NavDirectionsHolder
import androidx.compose.runtime.MutableState as ObservableState

// No-argument supplier; caseIndex selects which value or action is produced from receiver.
class PhoneProviderSupplier(
    val receiver: Any?,
    val caseIndex: Int
) : Function0<Any?> {
    /**
     * Each branch casts receiver to a fixed type, so a caseIndex that does not match the receiver
     * fails with a ClassCastException.
     */
    override operator fun invoke(): Any? =
        when (caseIndex) {
            // Initializer for PhoneViewModel.loadingData; it exposes the same loading holder, not
            // a copy.
            0 ->
                (this.receiver as PhoneViewModel).loading
            // The click is logged before the reload starts, so it is recorded even if the load
            // later fails.
            1 -> {
                val fragment = this.receiver as ProfileFragment
/* left out: analytics.EventLogger and this Profile event exist nowhere
                EventLogger.log(AnalyticsEvent.Profile.ButtonClicked())
*/
                val viewModel = fragment.viewModel
                // The load runs in the view model's scope, so it carries on through fragment
                // recreation and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.sendAppLogs()
                }
                Unit
            }

/* left out: no caller builds kind 2 and DashboardViewModel exists nowhere
            2 ->
                (this.receiver as DashboardViewModel).uiState
*/
/* left out: play-services-location's own client lambda (the library runs its own copy)
            3 ->
                zzbi((this.receiver as LocationClientHolder).activity)
*/
            4 ->
                (this.receiver as NfcConnectionRetryAlertViewModel).closeEvents
/* left out: no caller builds kind 5 and ChargerDetailsViewModel exists nowhere
            5 -> {
                (this.receiver as ChargerDetailsViewModel).errorMessage.l(null)
                Unit
            }
*/

/* left out: stripe-android's own CollectBankAccountActivity lambda (the library runs its own copy)
            6 -> {
                val activity = this.receiver as CollectBankAccountActivity
                // The activity is wrapped in ProviderLambda case 5 and is only evaluated when the
                // provider is called.
                com.stripe.android.payments.bankaccount.ui.b_2.a_2(ProviderLambda(activity, 5))
            }
*/

/* left out: no caller builds kind 7 and SessionViewModel exists nowhere
            7 -> {
                (this.receiver as SessionViewModel).navigationEvent.l(null)
                Unit
            }
*/

            8 -> {
                val directions = NavDirectionsHolder(2131361931)
                (this.receiver as AdvancedManageChargerFragment).navigateTo(directions)
                Unit
            }

            9 ->
                (this.receiver as LocationSelectionViewModel).selectedLocation
            10 -> {
                (this.receiver as ObservableState<Boolean>).value = false
                Unit
            }

/* left out: stripe-android's own lambdas, kinds 11-15 (the library runs its own copies)
            11 ->
                (this.receiver as PaymentLauncherContract.a_2).i()

            12 ->
                (this.receiver as AddressElementActivity).application

            13 -> {
                (this.receiver as CardMultilineWidget).d.requestFocus()
                Unit
            }

            14 -> {
                (this.receiver as (Any?) -> Any?).invoke(com.stripe.android.selmenix.f_2.c_2)
                Unit
            }

            15 ->
                com.stripe.android.googlepaylauncher.h_2.a_2((this.receiver as GooglePayLauncherActivity).e)
*/

            16 ->
                (this.receiver as CreateAccountPasswordViewModel).uiState

            17 ->
                (this.receiver as NetworkSetupViewModel).networksState

/* left out: no caller builds kind 18 and ScreenModel exists nowhere
            18 -> {
                (this.receiver as ScreenModel).errorEvent.l(null)
                Unit
            }
*/

/* left out: no caller builds kind 19 and the forgot-password fragment's view model is private
            19 -> {
                (this.receiver as ForgotPasswordFragment).viewModel.sendResetLink()
                Unit
            }
*/

            20 ->
                ChargerLocationDao(this.receiver as AppDatabase_Impl)

            21 -> {
                (this.receiver as GetHelpViewModel).supportEvent.value = null
                Unit
            }

/* left out: no caller builds it and app.ui.components.DialogState exists nowhere
            else -> {
                (this.receiver as DialogState).onDismiss.invoke()
                Unit
            }
*/
            else -> Unit
        }
}
