package app.callbacks3

/* Imports of the branches kept in block comments below:
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
*/
import androidx.core.os.bundleOf
/*
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
*/
import androidx.navigation.fragment.findNavController
/*
import androidx.navigation.navArgument
import app.dpo.ChargerListItemContent
import app.dpo.ListItemMapper
import app.dpo.NoOpListItemFunction
import app.dpo.NullContentType
import app.paymentsheet.edit.EditEvent
import app.paymentsheet.edit.EditInteractor
import app.ui.dropdown.PermissionStatus
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.view.CardMultilineWidget
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
*/
import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step3Transferring.FwTransferringFragment
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.admin.locationSelection.LocationSelectionFragment
import com.elmetec.android.xealnfc.ui.chooseSignUp.ChooseSignUpFragment
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment
/*
import com.elmetec.android.xealnfc.ui.faq.forwardJavascriptMessage
import directions.NavigationDirection
import kotlinx.coroutines.flow.update
import mappers.ItemKeyFunction
import sheet.SheetState
import store.StateStore
import subscriptionplans.BenefitItem
import subscriptionplans.SubscriptionViewModel
*/
import ui.commissioning.GuideType as NavigationDirection

/**
 * Función de un argumento cuyo comportamiento depende de [kind].
 */
public class DispatchFunction1(
    public val target: Any,
    public val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            /* Kind 0 is built as app/callbacks3/SendNewCodeCoroutine (the code sent, the timer started):
            0 -> {
                val viewModel = target as PhoneConfirmationViewModel
                viewModel.isLoading.l(false)
                viewModel.resendEnabledState.j(true)
                viewModel.errorMessage.i(null)
                viewModel.completionEvent.l(null)
                viewModel.startTimer()
                Unit
            }
            */
            1 -> {
                (target as DownloadLedgerFragment).findNavController().navigate(2131361864, null, null)
                Unit
            }
            /* Kind 2 is built in upgrade/di/UpgradePlanViewModel (a plan's name, benefits and price):
            2 -> {
                val model = p1 as SubscriptionPlanModel?
                if (model != null) {
                    val viewModel = target as SubscriptionViewModel
                    viewModel.planName = model.planName.name
                    viewModel.planNameRes.j(model.planName.res)
                    val benefits = viewModel.benefits
                    benefits.l(model.benefits.map { BenefitItem(it) })
                    val price = model.prices.firstOrNull()
                    if (price != null) {
                        val context = viewModel.context
                        val pricePattern = context.getString(2132018281)
                        viewModel.priceText = String.format(pricePattern, price.amountInCents.toFloat() / 100)
                        val priceWithPeriod = String.format(
                            "%s/%s",
                            viewModel.priceText,
                            context.getString(price.period.res),
                        )
                        viewModel.formattedPrice.j(priceWithPeriod)
                        viewModel.period = price.period
                        viewModel.hasPrice.j(true)
                    }
                }
                Unit
            }
            */
            3 -> {
                val pair = p1 as Pair<*, *>
                val bundle = bundleOf("KEY_UPDATING_FIRMWARE_CHARGER_INFO" to pair.second)
                (target as FwTransferringFragment).findNavController().navigate(2131361980, bundle, null)
                Unit
            }
            4 -> {
                (target as NfcCommissioningFragment).findNavController().navigate(2131361947, null, null)
                Unit
            }
            5 -> {
                val fragment = target as LocationSelectionFragment
                fragment.logHelper.log("selected location value " + fragment.viewModel.selectedLocation.value)
                val navController = fragment.findNavController()
                val destinationId = when (fragment.viewModel.navigationDirection) {
                    NavigationDirection.COMMISSIONING -> 2131361939
                    NavigationDirection.DPO -> {
                        val lastDpoStep = fragment.preferencesHelper.getAuthToken()
                        fragment.logHelper.log("lastDpoStep " + lastDpoStep)
                        when (lastDpoStep) {
                            "map" -> 2131361942
                            "network" -> 2131361940
                            "test", "install" -> 2131361943
                            else -> 2131361941
                        }
                    }
                }
                navController.navigate(
                    destinationId,
                    bundleOf(
                        "KEY_NAVIGATION_DIRECTION" to fragment.viewModel.navigationDirection,
                        "KEY_SELECTED_LOCATION_ID" to fragment.viewModel.selectedLocation.value,
                    ),
                    null,
                )
                Unit
            }
            /* Kind 6 is built as kind 9 of permissions/PermissionsLambda (a dropdown item's label); kind 7
               copies stripe-android's AddressElementActivity navigation graph; kind 8 copies the Kotlin stdlib's
               AbstractCollection.toString element lambda; kind 9 is built in ui/faq/FAQComposable (the JS bridge);
               kind 10 copies stripe-android's CardMultilineWidget brand callback:
            6 -> (target as PermissionStatus).labels.get(p1 as Int) as String
            7 -> {
                val builder = p1 as NavGraphBuilder
                val activity = target as AddressElementActivity
                builder.composable(
                    "InputAddress",
                    content = com.stripe.android.paymentsheet.addresselement.c_2(activity),
                )
                val arguments = listOf(navArgument("country") { type = NavType.StringType })
                builder.composable(
                    "Autocomplete?country={country}",
                    arguments = arguments,
                    content = com.stripe.android.paymentsheet.addresselement.d_2(activity),
                )
                Unit
            }
            8 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            9 -> forwardJavascriptMessage(p1 as String, target as (Any?) -> Any?)
            10 -> {
                val brand = p1 as CardBrand
                val widget = target as CardMultilineWidget
                widget.c.setBrand(brand)
                widget.b()
                Unit
            }
            */
            11 -> {
                (target as ChooseSignUpFragment).findNavController().navigate(2131361887, null, null)
                Unit
            }
            /* Kind 12 updates a store.StateStore, a class no file of the tree holds; kind 13 is built in
               app/dpo/InstallingDataScreen (the network's charger list); the last kind copies stripe-android's
               payment-sheet EditInteractor sheet-state callback:
            12 -> {
                val function = p1 as (Any?) -> Any?
                (target as StateStore).state.update { function(it) }
                Unit
            }
            13 -> {
                val scope = p1 as LazyListScope
                val items = (target as State<*>).value as List<*>
                val key = ItemKeyFunction(19)
                val size = items.size
                val keyMapper = ListItemMapper(key, items)
                val contentType = NoOpListItemFunction(NullContentType, items)
                val itemContent = ChargerListItemContent(items)
                scope.items(size, keyMapper, contentType, itemContent)
                Unit
            }
            */
            14 -> {
                (target as TestNetworkFragment).findNavController().popBackStack(2131362537, false)
                Unit
            }
            /*
            else -> {
                val state = p1 as SheetState
                val event = EditEvent.StateChanged(state)
                (target as EditInteractor).handle(event)
                Unit
            }
            */
            else -> Unit
        }
    }
}
