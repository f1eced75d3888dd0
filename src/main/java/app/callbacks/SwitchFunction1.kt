package app.callbacks

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.j0_2
import app.address.AutocompleteAddressType
import app.buttons.ButtonContent
import app.buttons.ButtonStates
import app.compose.ComposableBlock
import app.context.ContextWrapperFactory
import app.dpo.MapConfigViewModel
import app.dpo.OnBreakerClickedContinuation
import app.editor.EditorCallbacks
import app.flow.NoOpSheetPresenter
import app.functions.Thunk
import app.helpers.SharedHelpers
import app.lambdas2.ActionHandler
import app.lambdas2.ScreenAction
import logging.LogHelper
import app.navigation.GraphBuilder
import app.navigation.HostController
import app.navigation.compose.NavGraphComposables
import app.navigation.fragment.navControllerOf
import app.os.BundleFactory
import app.password.PasswordViewModel
import app.paymentsheet.cvc.CvcCompletion
import app.paymentsheet.cvc.CvcInteractor
import app.paymentsheet.cvc.CvcRequestData
import app.paymentsheet.cvc.CvcViewState
import app.profile.ProfileCallbacks
import app.profile.UploadQueueItem
import app.routes.Route
import app.screens.ChargerEvent
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsSetters
import app.sheet.SheetEvents
import app.sheetflow.ChosenItem
import app.sheetflow.CvcCollectJob
import app.state.ObservableState
import app.ui.binding.ListScreenBindingBase
import app.ui.common.HubScreenContent
import app.ui.common.ScreenLambdas
import app.ui.dropdown.AddressFieldsHolder
import app.ui.dropdown.FieldIdentifier
import app.ui.dropdown.IconTextConfig
import app.ui.dropdown.ListItemSource
import app.ui.dropdown.TextInputElement
import app.ui.dropdown.TrailingIcon
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.FOTAGetFirmwareVersion
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.ui.admin.connectionVersion.ConnectionVersionFragment
import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel
import com.elmetec.android.xealnfc.ui.faq.handleEmailIntent
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment
import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment
import kotlin.jvm.functions.Function1

class SwitchFunction1(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return (target as Thunk).invoke()
            }
            1 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                val binding = target as ListScreenBindingBase
                binding.footerContainer.setVisibility(8)
                return Unit
            }
            2 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Void?
                val f = target as ConnectionVersionFragment
                val intent = android.content.Intent(android.provider.Settings.ACTION_NFC_SETTINGS)
                f.startActivity(intent)
                return Unit
            }
            3 -> {
                val pair = p1 as Pair<*, *>
                val isValid = pair.first as Boolean
                val phoneNumber = pair.second as String
                val f = target as PhoneFragment

                if (!isValid && !f.fromSignUp) {
                    navControllerOf(f).navigate(R.id.action_phoneFragment_to_alertDialogFragment, null, null)
                } else {
                    val navController = navControllerOf(f)
                    val fromSignUp = f.fromSignUp
                    val fromPhoneAlert = f.fromPhoneAlert
                    val fromLogin = f.fromLogin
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
                val pair = p1 as Pair<*, *>
                navControllerOf(target as DisconnectNfcModuleFragment).navigate(
                    (pair.first as Number).toInt(),
                    BundleFactory.bundleOf("FULL_SCREEN_ALERT_ARGUMENT" to pair.second),
                    null
                )
                return Unit
            }
            5 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                (target as ReadyToChargePopupFragment).dismissPopup()
                return Unit
            }
            6 -> {
                val repo = target as com.stripe.android.networking.a_2
                val e = PaymentAnalyticsRequestFactory.c(
                    repo.i,
                    PaymentAnalyticsEvent.PaymentIntentRetrieve,
                    null, null, null, null, null, 62
                )
                repo.g.a(e)
                return Unit
            }
            7 -> {
                val ctx = p1 as Context
                return ContextWrapperFactory.create(target as Context, ctx)
            }
            8 -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Unit
                navControllerOf(target as NfcInstallationFragment).popBackStack()
                return Unit
            }
            9 -> {
                val type = p1 as String?
                val holder = target as AddressFieldsHolder
                type?.let { holder.countryElement.controller.selection.update(it) }
                val layouts = holder.fieldLayouts
                @Suppress("UNCHECKED_CAST")
                val items: Iterable<ListItemSource> =
                    (if (type != null) layouts.fieldsByCountry[type] as List<ListItemSource>? else layouts.defaultFields)
                        ?: emptyList()
                for (item in items) {
                    val addressType = holder.addressType
                    val isPlacesAvailable = holder.isPlacesAvailable
                    if (item.identifier() == FieldIdentifier.AUTOCOMPLETE_FIELD) {
                        val iconConfig = (item as? TextInputElement)?.controller?.config as? IconTextConfig
                        if (iconConfig != null) {
                            // The trailing icon is only offered when the address type supports autocomplete
                            val icon = if ((addressType as? AutocompleteAddressType)
                                    ?.supportsAutocomplete(type, isPlacesAvailable) == true
                            ) {
                                TrailingIcon.Action(2131231411, 2132018528, true, EditorCallbacks(addressType, 5))
                            } else {
                                null
                            }
                            iconConfig.trailingIcon.setValue(icon)
                        }
                    }
                    item.setRawValue(holder.rawValues)
                }
                return items
            }
            10 -> {
                val info = p1 as CvcRequestData
                val b = target as com.stripe.android.paymentsheet.M_2
                val active = info.lastDigits ?: ""
                val cardSelected = b.y.value?.stripeIntent?.f() == false
                val scope = j0_2.a(b)
                val processing = b.B_3
                val interactor = CvcInteractor(active, info.cardBrand, cardSelected, processing, scope)
                SharedHelpers.launch(j0_2.a(b), null, null, CvcCollectJob(interactor, b), 3)
                b.z.c(ChargerEvent.CvcRecollection(interactor))
                return Unit
            }
            11 -> {
                val info = p1 as SemanticsReceiver
                SemanticsSetters.applyTag(info, "statusImage" + NoOpSheetPresenter.describe((target as UploadQueueItem).label))
                return Unit
            }
            12 -> {
                return FOTAGetFirmwareVersion.buildCommand(target as ByteArray, p1 as DefaultScenarioContext)
            }
            13 -> {
                return handleEmailIntent(target as FAQViewModel, p1 as String)
            }
            14 -> {
                val cardInfo = p1 as SheetEvents.Selection.Confirmed
                val svc = com.stripe.android.selmenix.f_2.g_2(cardInfo)
                (target as com.stripe.android.selmenix.j_2).o(svc)
                return Unit
            }
            15 -> {
                val mode = p1 as Boolean
                val flag = (target as PasswordViewModel).enabledFlag
                // Observers are only notified when the value actually changes
                if (mode != flag.current) {
                    flag.current = mode
                    val callbacks = synchronized(flag) { flag.callbacks }
                    if (callbacks != null) {
                        callbacks.notifyCallbacks(flag, 0)
                    }
                }
                return Unit
            }
            16 -> {
                val result = p1 as CvcCompletion
                val state = (target as ChargerEvent.CvcRecollection).interactor.viewState().state.value as CvcViewState
                val error = result is CvcCompletion.Failed
                return ButtonStates.create(
                    false,
                    !state.isProcessing,
                    ButtonContent.Progress.Done(error, false, ProfileCallbacks(6))
                )
            }
            17 -> {
                val savedCard = p1 as String?
                val args = BundleFactory.bundleOf("KEY_FROM_ACCOUNT_DELETE" to true)
                if (!savedCard.isNullOrEmpty()) {
                    args.putString("ACTIVE_CARD_ID", savedCard)
                }
                navControllerOf(target as DeleteAccountFragment).navigate(R.id.action_deleteAccountFragment_to_fragBeforeYouDelete, args, null)
                return Unit
            }
            18 -> {
                val key = p1 as String
                val vm = target as MapConfigViewModel
                val msg = "onBreakerClicked: " + key
                val args = arrayOfNulls<Any>(0)
                LogHelper.debugFormatted(vm.logger, msg, *args)
                SharedHelpers.launch(j0_2.a(vm), null, null, OnBreakerClickedContinuation(vm, key), 3)
                return Unit
            }
            19 -> {
                val oldVal = p1 as Float
                @Suppress("UNCHECKED_CAST")
                if (oldVal == 0.0f) (target as ObservableState<Boolean>).value = true
                return Unit
            }
            20 -> {
                val item = p1 as ChosenItem
                (target as ActionHandler).handle(ScreenAction.ItemChosen(item))
                return Unit
            }
            21 -> {
                val builder = p1 as GraphBuilder
                NavGraphComposables.addScreen(
                    builder,
                    Route.Landing.route,
                    null,
                    ScreenLambdas.landingContent,
                    126
                )
                val destination = Route.Hub.route
                val content = HubScreenContent(target as HostController)
                NavGraphComposables.addScreen(
                    builder,
                    destination,
                    null,
                    ComposableBlock(1696637041, content, true),
                    126
                )
                NavGraphComposables.addScreen(
                    builder,
                    Route.Detail.route,
                    null,
                    ScreenLambdas.detailContent,
                    126
                )
                NavGraphComposables.addScreen(
                    builder,
                    Route.Options.route,
                    null,
                    ScreenLambdas.optionsContent,
                    126
                )
                NavGraphComposables.addScreen(
                    builder,
                    Route.Info.route,
                    null,
                    ScreenLambdas.infoContent,
                    126
                )
                NavGraphComposables.addScreen(
                    builder,
                    Route.Extras.route,
                    null,
                    ScreenLambdas.extrasContent,
                    126
                )
                return Unit
            }
            else -> {
                @Suppress("UNUSED_PARAMETER") val p1 = p1 as Void?
                val activity = target as MainActivity
                activity.navController().navigate(2131362757, null, activity.navOptions(true))
                return Unit
            }
        }
    }
}
