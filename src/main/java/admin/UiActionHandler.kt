package admin

import H.G_2
import M.D0_2
import Ze.q_2
import app.action.ItemEvent
import app.action.LocationStore
import app.analytics.AnalyticsDispatcher
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.service.scenario.GetLastLedgerBleScenario
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.vehicleInfo.VehicleInfoFragment
import app.dpo.InfoRowItem
import app.dpo.ItemClickHandler
import app.dpo.NoOpLambda
import analytics.events.AnalyticsEvent
import logging.LogHelper
import app.model.UserEntity
import app.callbacks3.PhoneViewModel
import app.profile.ProfileViewModel
import request.ProfileParams
import app.events.VehicleInfoHelper

/**
 * scenarioContext is fixed at construction and cast per idx; the invoke argument carries the event
 * value for that branch.
 */
class UiActionHandler(
    @JvmField val scenarioContext: Any?,
    @JvmField val idx: Int,
) : (Any?) -> Any?
{

    override fun invoke(scenarioContextToUse: Any?): Any? {
        return when (idx) {
            0 -> {
                GetLastLedgerBleScenario.isEuirSupportedFirst(scenarioContext as ServiceFWVersionInfo,scenarioContextToUse as DefaultScenarioContext)
            }
            1 -> {
                val user = scenarioContextToUse as UserEntity?
                if (user != null) {
                    val savedPhone = user.phone
                    // An empty saved phone is passed through unchanged, avoiding a substring on an
                    // empty string.
                    val cleaned = if (savedPhone.isNotEmpty()) {
                        // Numbers with "+" lose the country code, others their first character
                        val prefixLength = if (xf.r_2.R(savedPhone, "+")) {
                            val countryCode = (scenarioContext as PhoneViewModel).messageText.prefix
                            // A missing prefix drops nothing, so the number is kept whole.
                            countryCode?.length ?: 0
                        } else 1
                        savedPhone.substring(prefixLength)
                    } else savedPhone
                    (scenarioContext as PhoneViewModel).inputText.j(cleaned)
                    // The title only changes for a stored but unverified number.
                    if (savedPhone.isNotEmpty() && !user.phoneIsVerified) {
                        (scenarioContext as PhoneViewModel).titleRes.i(R.string.title_enter_phone)
                    }
                }
                Unit
            }
            2 -> {
                val isSuccess = scenarioContextToUse as Boolean
                // On failure the profile request is retried through the tracker and its result
                // handled by ResultHandler branch 2.
                if (isSuccess) {
                    (scenarioContext as ProfileViewModel).mutableIsLoadingState.j(false)
                    (scenarioContext as ProfileViewModel).isLoading.l(false)
                } else {
                    (scenarioContext as ProfileViewModel).analyticsTracker.execute(
                        ProfileParams.Request(null, false, 7),
                        (scenarioContext as ProfileViewModel).viewModelScope,
                        false,
                    ) { ResultHandler(scenarioContext, 2).invoke(it) }
                }
                Unit
            }
            3 -> {
                val event = scenarioContextToUse as q_2
                (scenarioContext as com.stripe.android.networking.a_2).C(PaymentAnalyticsEvent.PaymentIntentCancelSource)
                Unit
            }
            4 -> {
                val needRefresh = scenarioContextToUse as Boolean
                VehicleInfoHelper.refresh(scenarioContext as VehicleInfoFragment)
                Unit
            }
            5 -> {
                AnalyticsDispatcher.onResult(AnalyticsEvent.NfcChargerPhoto.NfcChargerPhotoContinueTouchEvent())
                D3.m_2.k(scenarioContext as NfcChargerPhotoFragment)
                    .s(2131362667, false)
                Unit
            }
            6 -> {
                scenarioContextToUse as D0_2
                // The invoke argument is only cast, as a type check; it is not otherwise used.
                Sb.a_2.a(scenarioContext as r0.o_2, 1)
                Unit
            }
            7 -> {
                (scenarioContext as (Any?) -> Any?).invoke(
                    com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.i_2.c_2((scenarioContextToUse as String))
                )
                Unit
            }
            8 -> {
                val networkId = scenarioContextToUse as String
                D3.m_2.k(scenarioContext as InstallConfigFragment).apply {
                    val args = Bundle()
                    // The selected network id travels to the next destination under the
                    // "NETWORK_ID" key.
                    args.putString("NETWORK_ID", networkId)
                    m(2131361917, args,null)
                }
                Unit
            }
            9 -> {
                val lazyListScope = scenarioContextToUse as G_2
                val items = scenarioContext as List<*>
                // The list size becomes the item count, and the same list backs both keys and row
                // content, so they stay aligned.
                val count = items.size
                val keyProvider = ItemClickHandler(NoOpLambda.noOpInstance, items)

                val itemContent = InfoRowItem(items)

                lazyListScope.b(count, null, keyProvider, h0.b_2(-632812321, itemContent, true))
                Unit
            }
            10 -> {
                val itemEvent = scenarioContextToUse as ItemEvent
                (scenarioContext as LocationStore).select(itemEvent.cardDetails)
                Unit
            }
            else -> {
                val activity = scenarioContext as MainActivity
                val pair = scenarioContextToUse as Pair<*,*>
                try {
                    val appUpdateResult = pair.first as t8.b_2
                    val appUpdateInfo = pair.second as t8.a_2
                    val launcher = activity.updateLauncher
                    // Both required update options are always set here
                    val flags = (0 or 1 or 2).toByte()
                    // When a bit is missing, the message names each absent property, e.g. "
                    // appUpdateType" for a value of 2.
                    if (flags.toInt() != 3) {
                        val builder = StringBuilder()
                        if ((flags.toInt() and 1) == 0) {
                            builder.append(" appUpdateType")
                        }
                        if ((2 and flags.toInt()) == 0) {
                            builder.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + builder.toString())
                    }
                    appUpdateResult.b(appUpdateInfo, launcher, t8.m_2())
                } catch (e: Exception) {
                    LogHelper.log(activity.logTag(), "Update flow failed! " + e.localizedMessage)
                }
                Unit
            }
        }
    }
}
