/*
 * Dispatches one-argument UI callbacks by an integer kind set at construction. Each branch casts
 * the captured target, and usually p1, to the types that branch expects, so a mismatch throws
 * ClassCastException. Most branches navigate, change a UI or state value, or call into a fragment
 * or view model. Every branch returns Unit except kind 0, which returns whatever its function
 * returns. A kind without its own branch, including negative values, the unlisted numbers and
 * anything above 19, takes the else branch.
 */
package app.callbacks

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dpo.MapConfigViewModel
import app.dpo.onBreakerClicked
import app.password.PasswordViewModel
import app.profile.UploadQueueItem
import app.ui.binding.ListScreenBindingBase
import logging.LogHelper
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import com.elmetec.android.xealnfc.ui.admin.connectionVersion.ConnectionVersionFragment
import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment
import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch

/**
 * Both fields are fixed when the object is built, so one instance always runs the same branch on
 * every call.
 */
class SwitchFunction1(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Here target must be a function with no arguments; p1 is ignored and that
                // function's result is passed back unchanged.
                return (target as () -> Any?).invoke()
            }
            1 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                val binding = target as ListScreenBindingBase
                // 8 is View.GONE, so the footer is hidden and takes no layout space.
                binding.footerContainer.setVisibility(8)
                return Unit
            }
            2 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Void?
                val f = target as ConnectionVersionFragment
                // Opens the system NFC settings screen from the fragment; the argument carries
                // nothing.
                val intent = android.content.Intent(android.provider.Settings.ACTION_NFC_SETTINGS)
                f.startActivity(intent)
                return Unit
            }
            3 -> {
                val pair = p1 as Pair<*, *>
                val isValid = pair.first as Boolean
                val phoneNumber = pair.second as String
                val f = target as PhoneFragment

                // Only an invalid number outside sign-up goes to the alert dialog. For example,
                // isValid=false with fromSignUp=true still goes on to the OTP screen.
                if (!isValid && !f.fromSignUp) {
                    f.findNavController().navigate(R.id.action_phoneFragment_to_alertDialogFragment, null, null)
                } else {
                    val navController = f.findNavController()
                    val fromSignUp = f.fromSignUp
                    val fromPhoneAlert = f.fromPhoneAlert
                    val fromLogin = f.fromLogin
                    // The fragment's three origin flags are copied into the arguments next to the
                    // phone number, so the OTP screen gets the same context.
                    val args = Bundle()
                    args.putString("phone", phoneNumber)
                    args.putBoolean("fromSignUp", fromSignUp)
                    args.putBoolean("fromLogin", fromLogin)
                    args.putBoolean("fromPhoneAlert", fromPhoneAlert)
                    navController.navigate(R.id.action_phoneFragment_to_OtpFragment, args, null)
                }
                return Unit
            }
            4 -> {
                // pair.first may be any Number and is narrowed to Int as the destination id, while
                // pair.second is passed under FULL_SCREEN_ALERT_ARGUMENT.
                val pair = p1 as Pair<*, *>
                (target as DisconnectNfcModuleFragment).findNavController().navigate(
                    (pair.first as Number).toInt(),
                    bundleOf("FULL_SCREEN_ALERT_ARGUMENT" to pair.second),
                    null
                )
                return Unit
            }
            5 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                (target as ReadyToChargePopupFragment).dismiss()
                return Unit
            }
            // 6: left out: a library's own internal lambda (Stripe: payment-intent retrieve analytics).
            // 7: (target as Context, ctx) -> ContextWrapperFactory.create(..) - the class exists nowhere in the app or its libraries; left out.
            8 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                (target as NfcInstallationFragment).findNavController().popBackStack()
                return Unit
            }
            // 9: left out: a library's own internal lambda (Stripe: address element autocomplete fields).
            // 10: left out: a library's own internal lambda (Stripe: payment sheet CVC recollection).
            11 -> {
                val info = p1 as SemanticsPropertyReceiver
                // The label is joined to the fixed prefix with no separator, so a label "A1" gives
                // the tag "statusImageA1".
                info.testTag = "statusImage" + (target as UploadQueueItem).label
                return Unit
            }
            12 -> {
                // The success block of FOTAGetFirmwareVersion: the read bytes become the firmware version name.
                (p1 as DefaultScenarioContext).fota.firmwareVersionName = (target as ByteArray).toASCIIString()
                return Unit
            }
            13 -> {
                (target as FAQViewModel).onEmailIntent(p1 as String)
                return Unit
            }
            // 14: left out: a library's own internal lambda (Stripe: sheet selection confirmed).
            15 -> {
                val mode = p1 as Boolean
                val flag = (target as PasswordViewModel).enabledFlag
                // Observers are only notified when the value actually changes
                if (mode != flag.value) {
                    flag.value = mode
                }
                return Unit
            }
            // 16: left out: a library's own internal lambda (Stripe: CVC recollection button state).
            17 -> {
                // A null or empty card id leaves ACTIVE_CARD_ID out of the bundle, so only
                // KEY_FROM_ACCOUNT_DELETE=true is sent.
                val savedCard = p1 as String?
                val args = bundleOf("KEY_FROM_ACCOUNT_DELETE" to true)
                if (!savedCard.isNullOrEmpty()) {
                    args.putString("ACTIVE_CARD_ID", savedCard)
                }
                (target as DeleteAccountFragment).findNavController().navigate(R.id.action_deleteAccountFragment_to_fragBeforeYouDelete, args, null)
                return Unit
            }
            18 -> {
                val key = p1 as String
                val vm = target as MapConfigViewModel
                val msg = "onBreakerClicked: " + key
                // With an empty argument array, msg is passed as the format string with nothing to
                // fill in.
                val args = arrayOfNulls<Any>(0)
                LogHelper.debugFormatted(vm.logger, msg, *args)
                // The handler runs as a coroutine in the view model's scope, which is cancelled
                // when the view model is cleared, so this callback returns without waiting for it.
                vm.viewModelScope.launch { vm.onBreakerClicked(key) }
                return Unit
            }
            19 -> {
                val oldVal = p1 as Float
                @Suppress("UNCHECKED_CAST")
                if (oldVal == 0.0f) (target as MutableState<Boolean>).value = true
                return Unit
            }
            // 20: left out: a library's own internal lambda (Stripe: sheet item chosen action).
            // 21: left out: a library's own internal lambda (Stripe: Link activity NavHost graph builder).
            else -> {
                // Reached by every kind not matched above, so target must be a MainActivity or the
                // cast throws.
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Void?
                val activity = target as MainActivity
                activity.navController.navigate(2131362757, null, activity.getNavOptions(true))
                return Unit
            }
        }
    }
}
