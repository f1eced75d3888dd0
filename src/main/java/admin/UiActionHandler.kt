/*
 * Wraps one captured object (scenarioContext) and an idx. invoke casts the captured object and its
 * own argument to the types the chosen branch needs, then performs one UI or app action. The
 * actions are a firmware capability check, filling a phone field from a saved user, handling a
 * payment result, back navigation, navigation from two fragments, clearing focus, emitting lazy
 * list items and starting an in-app update. Every branch except 0 returns Unit. A wrong type
 * throws ClassCastException, except for the Pair contents in the update branch, where the failure
 * is caught and logged.
 */
package admin

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import android.os.Bundle
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.lazy.LazyListScope
import app.dpo.DropdownItemContentLambda
import app.dpo.ListGetLambda
import app.dpo.NullResultLambda
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.vehicleInfo.VehicleInfoFragment
import app.model.UserEntity
import app.callbacks3.PhoneViewModel
import app.profile.ProfileViewModel
import app.subscriptions.PaymentSheetState
import app.events.VehicleInfoHelper

class UiActionHandler(
    @JvmField val scenarioContext: Any?,
    @JvmField val idx: Int,
) : (Any?) -> Any?
{

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scenarioContextToUse: Any?): Any? {
        // Indexes 3, 7 and 10 have no branch of their own. They, and any index above 10 or below
        // 0, reach the update-flow branch.
        return when (idx) {
            0 -> {
                // The argument is only cast; the cast still throws if it is not a
                // DefaultScenarioContext.
                scenarioContextToUse as DefaultScenarioContext
                // The step gate of GetLastLedgerBleScenario: runs only on firmware with EUIR support.
                (scenarioContext as ServiceFWVersionInfo).supportsEUIR
            }
            1 -> {
                // A null user leaves the field untouched, and the branch returns Unit.
                val user = scenarioContextToUse as UserEntity?
                if (user != null) {
                    val savedPhone = user.phone
                    val cleaned = if (savedPhone.isNotEmpty()) {
                        // Numbers with "+" lose the country code, others their first character
                        val prefixLength = if (savedPhone.startsWith("+")) {
                            // The prefix length is the length of messageText. With no value it is
                            // 0, and the "+" number is kept whole. For example, "+441234" with
                            // "+44" gives "1234", and "0123" without "+" gives "123".
                            val countryCode = (scenarioContext as PhoneViewModel).messageText.get()
                            countryCode?.length ?: 0
                        } else 1
                        // substring throws StringIndexOutOfBoundsException if the prefix is longer
                        // than the saved number. For example, "+" with a three-character code
                        // throws.
                        savedPhone.substring(prefixLength)
                    } else savedPhone
                    (scenarioContext as PhoneViewModel).inputText.set(cleaned)
                    // The title is posted only for a non-empty, unverified number. postValue
                    // allows this to run off the main thread.
                    if (savedPhone.isNotEmpty() && !user.phoneIsVerified) {
                        (scenarioContext as PhoneViewModel).titleRes.postValue(R.string.title_enter_phone)
                    }
                }
                Unit
            }
            2 -> {
                // Success clears both loading states. Failure leaves them unchanged and calls
                // execute instead.
                val isSuccess = scenarioContextToUse as Boolean
                if (isSuccess) {
                    (scenarioContext as ProfileViewModel).mutableIsLoadingState.value = false
                    (scenarioContext as ProfileViewModel).isLoading.value = false
                } else {
                    // Re-requests the plan with default parameters; its result handler (ResultHandler
                    // kind 2) exists nowhere in the app, so the result is not handled here.
                    (scenarioContext as ProfileViewModel).analyticsTracker.execute(
                        PaymentSheetState.Params(),
                        (scenarioContext as ProfileViewModel).viewModelScope,
                        false,
                    )
                }
                Unit
            }
            // 3: Stripe's own payment-analytics lambda (library internal), left out.
            4 -> {
                // The argument must be a Boolean. Back navigation is delegated to
                // VehicleInfoHelper with the captured fragment.
                val needRefresh = scenarioContextToUse as Boolean
                VehicleInfoHelper.onBackNavigation(scenarioContext as VehicleInfoFragment)
                Unit
            }
            5 -> {
                // The event is dispatched first. popBackStack then pops to the given destination,
                // and inclusive false keeps that destination on the stack.
                AnalyticsDispatcher.onResult(ScreenEventMapper.ChargerPhotoScreenEvent.ChargerPhotoContinueTouchEvent())
                (scenarioContext as NfcChargerPhotoFragment).findNavController()
                    .popBackStack(2131362667, false)
                Unit
            }
            6 -> {
                // The keyboard action scope is only checked by type; the action itself clears
                // focus on the captured FocusManager.
                scenarioContextToUse as KeyboardActionScope
                (scenarioContext as FocusManager).clearFocus()
                Unit
            }
            // 7: Stripe's own CVC-recollection lambda (library internal), left out.
            8 -> {
                // The argument is the network ID. It is passed to the next destination under the
                // key NETWORK_ID, with no navigation options.
                val networkId = scenarioContextToUse as String
                (scenarioContext as InstallConfigFragment).findNavController().apply {
                    val args = Bundle()
                    args.putString("NETWORK_ID", networkId)
                    navigate(2131361917, args, null)
                }
                Unit
            }
            9 -> {
                val lazyListScope = scenarioContextToUse as LazyListScope
                val items = scenarioContext as List<*>
                // count is taken from the same list that is handed to both lambdas.
                val count = items.size
                val keyProvider = ListGetLambda(NullResultLambda, items)

                val itemContent = DropdownItemContentLambda(items as List<String>)

                // The key argument is null, so Compose keys items by position. The ListGetLambda
                // goes in the contentType slot, and DropdownItemContentLambda is the item content.
                lazyListScope.items(count, null, keyProvider, itemContent)
                Unit
            }
            // 10: Stripe's own edit-card-details lambda (library internal), left out.
            else -> {
                // These two casts sit outside the try, so a wrong activity or argument type
                // propagates. Failures after this point are logged instead.
                val activity = scenarioContext as MainActivity
                val pair = scenarioContextToUse as Pair<*,*>
                try {
                    val appUpdateResult = pair.first as AppUpdateManager
                    val appUpdateInfo = pair.second as AppUpdateInfo
                    val launcher = activity.updateLauncher
                    // Both required update options are always set here
                    val flags = (0 or 1 or 2).toByte()
                    if (flags.toInt() != 3) {
                        val builder = StringBuilder()
                        if ((flags.toInt() and 1) == 0) {
                            builder.append(" appUpdateType")
                        }
                        if ((2 and flags.toInt()) == 0) {
                            builder.append(" allowAssetPackDeletion")
                        }
                        // The message names each option whose bit is missing. For example, flags 1
                        // would give "Missing required properties: allowAssetPackDeletion".
                        throw IllegalStateException("Missing required properties:" + builder.toString())
                    }
                    // Starts the update with update type 1 and asset-pack deletion disabled,
                    // reporting to the activity's updateLauncher. The call's return value is
                    // discarded.
                    appUpdateResult.startUpdateFlowForResult(appUpdateInfo, launcher, AppUpdateOptions.newBuilder(1).setAllowAssetPackDeletion(false).build())
                } catch (e: Exception) {
                    // Any exception inside the try, including a ClassCastException from the Pair
                    // contents, is logged with its message, and the branch still returns Unit.
                    activity.logHelper.logErrorTagged("Update flow failed! " + e.localizedMessage)
                }
                Unit
            }
        }
    }
}
