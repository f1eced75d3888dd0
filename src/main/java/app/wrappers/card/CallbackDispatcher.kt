/*
 * Routes many unrelated callbacks through one function object. The constructor pairs a target with
 * a case number, and invoke casts the target and its argument to the types that case expects, then
 * runs that case's action. The case number must match the target's type, or the cast throws
 * ClassCastException when the callback fires. Most cases return Unit; cases 6, 9 and 10 return the
 * result of the call they make. Any case number outside 0 to 14, negatives included, falls to the
 * payment-method branch at the end.
 */
package app.wrappers.card

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import android.view.View
import permissions.SwitchedAction
import permissions.SwitchedSupplier
import app.descriptors.SerialDescriptorBuilder
import app.events.DialogHelper
import app.model.UserChargerSpeedOption
import app.paymentsheet.edit.LpmSelectedEvent
import app.paymentsheet.edit.PaymentSheetEditViewModel
import app.profile.UploadQueueItem
import app.serializers.PolymorphicRegistry
import app.ui.binding.LoginFormBinding2
import app.ui.binding.AddCardBindingBase
import app.ui.dropdown.CountryDropdownViewModel
import app.ui.dropdown.CountryFlagCatalog
import app.ui.hilt.ChargeSlotItem
import app.util2.CollectionUtils
import app.util2.Stats
import app.vehicleinfo.VehicleInfoViewModel
import app.navigation.NavigationHelper
import app.navigation.SemanticsProperties
import app.navigation.SemanticsScope
import app.paymentsheet.edit.SemanticsHelpers
import app.paymentsheet.LpmSelection
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.command.FOTAGetBoardVersion
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.admin.reboot.RebootFragment
import com.elmetec.android.xealnfc.ui.torvaRix.torvaRixDetail.TorvaRixDetailFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel
import com.elmetec.android.xealnfc.ui.faq.handleFaqMessage
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment
import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment
import com.stripe.android.view.CardMultilineWidget
import kotlinx.coroutines.launch

class CallbackDispatcher(
    val target: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    // The fragment is not kept; case 0 only uses the binding.
    constructor(fragment: AddCardFragment, binding: AddCardBindingBase) : this(binding, 0)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Hides the progress overlay that CardSubmitHandler shows before it requests a
                // card token.
                val binding = target as AddCardBindingBase
                binding.progressContainer.setVisibility(View.GONE)
                Unit
            }
            1 -> {
                val fragment = target as PermissionsFragment
                // When areAllGranted returns false, this branch does nothing and the screen stays
                // where it is.
                val state = fragment.viewModel.areAllGranted()
                if (state) {
                    val args = fragment.arguments
                    // Stays null when the fragment has no arguments; with arguments, a missing key
                    // reads as false.
                    var showPermissionFromHome: Boolean? = null
                    if (args != null) {
                        showPermissionFromHome = args.getBoolean(
                            "KEY_SHOW_PERMISSION_FROM_HOME", false
                        )
                    }
                    if (showPermissionFromHome != null && showPermissionFromHome) {
                        // When the flag is set, navigate to homeFragment with the flag again.
                        // Popping up to and including the existing homeFragment entry replaces
                        // that entry instead of stacking a second one on top.
                        NavigationHelper.findNavController(fragment).navigate(
                            R.id.homeFragment, bundleOf(
                                "KEY_SHOW_PERMISSION_FROM_HOME"
                                        to showPermissionFromHome
                            ), NavOptions.Builder()
                                .setPopUpTo(R.id.homeFragment, true)
                                .build()
                        )
                    } else {
                        // Otherwise just return to the screen that opened the permissions screen.
                        NavigationHelper.findNavController(fragment).popBackStack()
                    }
                }
                Unit
            }
            2 -> {
                // A null list leaves the adapter untouched, and so do missing speed-option
                // arguments.
                val speedList = p1 as List<UserChargerSpeedOption>?
                val fragment = target as ReadyToChargePopupFragment
                val args = fragment.getSpeedOptionsArgs().value
                if (args != null && speedList != null) {
                    val adapter = fragment.getChargeSlotAdapter().value
                    // This only sets the ArrayList's initial capacity; the list still grows as
                    // options are added.
                    val slots = CollectionUtils.collectionSizeOrDefault(speedList, 10)
                    val mapped = ArrayList<ChargeSlotItem>(slots)
                    val iterator = speedList.iterator()
                    while (iterator.hasNext()) {
                        val option = iterator.next()
                        // Each option becomes one slot. Its price is the base price times its rate
                        // multiplier, e.g. base 0.30 with multiplier 2 gives 0.60 in the base
                        // unit. Hint, second-hint and status visibility follow whether
                        // optionTooltip, optionTooltip2 and optionSpeedInfo are non-empty.
                        mapped.add(
                            ChargeSlotItem(
                                name = option.optionName,
                                displayName = option.optionDisplayName,
                                chargeSpeed = option.optionSpeedInfo,
                                priceModel = PriceModel(
                                    price = args.price * option.optionRateMultiplier,
                                    unit = args.unit,
                                ),
                                info = option.optionTooltip,
                                hint = option.optionTooltip2,
                                hintVisible = option.optionTooltip.length > 0,
                                hint2Visible = option.optionTooltip2.length > 0,
                                statusVisible = option.optionSpeedInfo.length > 0,
                                isChecked = option.optionSelected,
                                rateMultiplier = option.optionRateMultiplier,
                                boost = option.optionBoost,
                                boostAvailable = option.optionBoostAvailable,
                                disabledBoostSelected = option.optionDisabledBoostSelected,
                            )
                        )
                    }
                    // The adapter gets a read-only copy, so later changes to mapped do not reach
                    // it.
                    adapter.setItems(mapped.toList())
                }
                Unit
            }
            3 -> {
                // The argument must be the chosen make as a String; it is passed unchanged to the
                // view model.
                val selected = p1 as String
                (target as VehicleInfoViewModel).selectVehicleMake(selected)
                Unit
            }
            4 -> {
                val builder = p1 as SerialDescriptorBuilder
                val registry = target as PolymorphicRegistry
                val entries = registry.registry.entries
                val it = entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    // Adds one descriptor element per registry entry, named by the entry's key, in
                    // the map's iteration order. An empty registry adds nothing.
                    builder.element(
                        elementName = entry.key,
                        descriptor = entry.value.descriptor,
                    )
                }
                Unit
            }
            5 -> {
                val nfcFragment = target as NfcInstallationFragment
                nfcFragment.getViewModel().onBackPressed()
                Unit
            }
            6 -> {
                val index = p1 as Int
                val fragment = target as CountryDropdownViewModel
                val catalogIndex = CountryFlagCatalog.flagCatalogIndex
                // The Int argument indexes countriesList.items. The case returns whatever
                // CountryFlagCatalog.lookup gives for that entry's flag code.
                val entry = fragment.countriesList.items[index]
                CountryFlagCatalog.lookup(entry.flag.code)
            }
            7 -> {
                val fail = p1 as ScenarioResult.Fail
                // A failure whose reason is a TransportCancelledException only navigates up; any
                // other reason goes to rebootFailureHandler.
                val cancelled = fail.reason is TransportCancelledException
                val fragment = target as RebootFragment
                if (cancelled) {
                    fragment.onNavigateUp()
                } else {
                    val owner = fragment.viewLifecycleOwner
                    // Launched in the view lifecycle's scope, so the handler is cancelled if the
                    // fragment's view is destroyed first.
                    owner.lifecycleScope.launch {
                        rebootFailureHandler(fragment, fail)
                    }
                }
                Unit
            }
            8 -> {
                val node = p1 as SemanticsScope
                val item = target as UploadQueueItem
                // The content description is the literal prefix label followed by the formatted
                // item label.
                SemanticsProperties.setContentDescription(
                    receiver = node,
                    value = "label" + SemanticsHelpers.formatLabel(item.label),
                )
                Unit
            }
            9 -> {
                val scenarioResult = p1 as DefaultScenarioContext
                val throwable = target as ByteArray
                // The ByteArray target and the scenario context go to
                // FOTAGetBoardVersion.parseResponse, and its result is returned.
                FOTAGetBoardVersion.parseResponse(throwable, scenarioResult)
            }
            // Returns handleFaqMessage's result for the String message.
            10 -> handleFaqMessage(target as FAQViewModel, p1 as String)
            11 -> {
                (target as TorvaRixDetailFragment).onNavigateUp()
                Unit
            }
            12 -> {
                val visible = p1 as Boolean
                val chargeCard = target as CardMultilineWidget
                // The Boolean argument is passed straight to the widget's loading setter.
                chargeCard.v.`setLoading$payments_core_release`(visible)
                Unit
            }
            13 -> {
                val distance = p1 as Stats
                val binding = target as LoginFormBinding2
                // Sets max to minus 0.915 of the add button's width, e.g. a width of 200 px gives
                // -183.0. Before layout the width is 0, so max is zero.
                distance.max = -binding.addButton.getWidth().toFloat() * 0.915f
                Unit
            }
            14 -> {
                val fragment = target as DeleteAccountFragment
                val host = fragment.requireActivity()
                // Builds a confirm dialog from four string resources. The positive and negative
                // buttons call back through SwitchedAction and SwitchedSupplier around the same
                // fragment, and dismissing the dialog has no handler.
                DialogHelper.showConfirmDialog(
                    activity = host,
                    title = fragment.getString(R.string.delete_my_account),
                    message = fragment.getString(R.string.delete_account_dialog_msg),
                    positiveLabel = fragment.getString(R.string.delete_account_dialog_ok),
                    negativeLabel = fragment.getString(R.string.delete_account_dialog_cancel),
                    onPositive = SwitchedAction(fragment, 10),
                    onNegative = SwitchedSupplier(fragment, 15),
                    onDismiss = null,
                )
                Unit
            }
            else -> {
                // Default branch: the argument must be an LpmSelection, and its code is wrapped in
                // an LpmSelectedEvent for the edit view model.
                val selection = p1 as LpmSelection
                val fragment = target as PaymentSheetEditViewModel
                fragment.onSelected(LpmSelectedEvent(selection.code))
                Unit
            }
        }
    }
}
