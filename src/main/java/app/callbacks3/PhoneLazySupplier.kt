package app.callbacks3

/* left out: imports of the library-copy and dead branches below
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import app.action.ViewStateDetail
*/
import androidx.lifecycle.lifecycleScope
import app.data.dao.LocationAddressDaoImpl
import app.nfc.retry.NfcConnectionRetryAlertViewModel
/* left out: imports of the library-copy and dead branches below
import app.screens.ScreenModel
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
*/
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.launch
import locationselection.LocationSelectionViewModel
import androidx.navigation.ActionOnlyNavDirections as NavDirectionsHolder
import androidx.compose.runtime.MutableState as ObservableState
import app.profile.logOutConfirmedCoroutine

// No-argument supplier; caseIndex selects which value or action is produced from receiver.
class PhoneLazySupplier(
    val receiver: Any?,
    val caseIndex: Int
) : Function0<Any?> {
    /**
     * Each branch casts receiver to a fixed type, so a caseIndex that does not match the receiver
     * fails with a ClassCastException.
     */
    override operator fun invoke(): Any? =
        when (caseIndex) {
            // Used as the initializer for PhoneViewModel.otpResultData, so it runs once, on first
            // access.
            0 ->
                (this.receiver as PhoneViewModel).otpResult
            1 -> {
                val fragment = this.receiver as ProfileFragment
                // Collection runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    logOutConfirmedCoroutine(fragment)
                }
                Unit
            }

            2 ->
                (this.receiver as NfcConnectionRetryAlertViewModel).repeatEvents
/* left out: stripe-android's own CollectBankAccountActivity args lambda (the library runs its own copy)
            // Returns null when the intent has no extra under this key.
            3 ->
                (this.receiver as CollectBankAccountActivity).intent
                    .getParcelableExtra<Parcelable>("com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract.extra_args") as CollectBankAccountContract.a_2?
*/

            4 -> {
                val directions = NavDirectionsHolder(R.id.startTestPairingFragment)
                (this.receiver as AdvancedManageChargerFragment).navigateTo(directions)
                Unit
            }

            5 ->
                (this.receiver as LocationSelectionViewModel).locationItems
/* left out: stripe-android's own PaymentLauncherConfirmationActivity lambda (the library runs its own copy)
            6 ->
                (this.receiver as PaymentLauncherConfirmationActivity).d
*/
/* left out: no caller builds kind 7 and app.action.ViewStateDetail exists nowhere
            7 -> {
                // visibleState must hold a Boolean, or the cast throws; alwaysVisible overrides a
                // false state.
                val detail = this.receiver as ViewStateDetail
                (detail.visibleState.value as Boolean) || detail.alwaysVisible
            }
*/

            8 -> {
                (this.receiver as ObservableState<Boolean>).value = false
                Unit
            }

/* left out: no caller builds kind 9 and app.screens.ScreenModel exists nowhere
            9 -> {
                (this.receiver as ScreenModel).refresh()
                Unit
            }
*/

            // Each call creates a new DAO on the given database.
            10 ->
                LocationAddressDaoImpl(this.receiver as AppDatabase_Impl)

            else -> {
                (this.receiver as () -> Any?).invoke()
                Unit
            }
        }
}
