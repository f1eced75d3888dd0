/*
 * Routes a one-argument call to one of many behaviours, chosen by the number given at
 * construction. Each branch casts the stored receiver and the argument to the types it expects.
 * Branches cover saving a payment selection, loading details, navigation, CVC label updates,
 * dropdown lookups, descriptor naming, log export, test tags, phone confirmation errors and the
 * notification permission check. Numbers outside 0 to 16 fall through to an action handler. A
 * receiver or argument of the wrong type for the chosen number fails its cast.
 */
package permissions

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.action.ActionHandler
import app.brand.BrandHolder
import app.callbacks3.PhoneConfirmationViewModel
import app.details.DetailsViewModel
import app.payment.SelectionEvent
import app.payment.SelectionHandler
import app.rows.RowList
import app.ui.dropdown.DropdownItemsHolder
import app.ui.dropdown.DropdownViewModel
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardMultilineWidget
import com.elmetec.android.xealnfc.ui.admin.downloadLogs.DownloadLogsFragment
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.admin.locationSelection.LocationSelectionFragment
import com.elmetec.android.xealnfc.ui.admin.settime.SetTimeFragment
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import logging.ErrorParser
import logging.LogHelper
import retrofit2.HttpException

/**
 * receiver is the object each branch acts on. arity only selects the branch; invoke always takes
 * exactly one argument.
 */
class PermissionsLambda(
    private val receiver: Any?,
    private val arity: Int
) : (Any?) -> Any?
{
    /**
     * Side-effect branches return Unit, and the others return a computed value. For example, arity
     * 5 with index 0 returns element 0's name, a colon and a space, then that element's serial
     * name.
     */
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            16 -> {
                val paymentMethod = p1 as PaymentMethod
                // Wraps the chosen payment method in a Saved event for the selection handler.
                val event = SelectionEvent.Saved(paymentMethod)
                (receiver as SelectionHandler).onEvent(event)
                Unit
            }

            15 -> {
                val id = p1 as String
                val viewModel = receiver as DetailsViewModel
                // Loading runs in the view model's scope, so invoke returns before loadById
                // finishes.
                viewModel.viewModelScope.launch { viewModel.loadById(id) }
                Unit
            }

            14 -> {
                // The argument is only checked to be Unit, and the navigation action id is fixed.
                p1 as Unit
                (receiver as MapConfigFragment).findNavController().navigate(ActionOnlyNavDirections(2131361933))
                Unit
            }

            13 -> {
                val widget = receiver as CardMultilineWidget
                // Passes the new card brand along with the widget's custom label, placeholder and
                // input layout, so the CVC field can update together.
                widget.cvcEditText.updateBrand(
                    p1 as CardBrand,
                    widget.customCvcLabel,
                    widget.customCvcPlaceholderText,
                    widget.cvcInputLayout
                )
                Unit
            }

            // Renders a single map entry, guarding against a map that contains itself
            12 -> (p1 as Map.Entry<*, *>).let { (k, v) -> (if (k === receiver) "(this Map)" else k.toString()) + '=' + if (v === receiver) "(this Map)" else v.toString() }

            // Ignores the argument and returns the negation of the stored flag without changing
            // it; for example, true gives false.
            11 -> !(receiver as MutableState<Boolean>).value

            10 -> {
                // Navigates up from the set-time screen; the argument is only cast.
                p1 as Unit
                (receiver as SetTimeFragment).onNavigateUp()
                Unit
            }

            // Returns the label at the given index, or null when the index is outside the list,
            // such as -1 or the list size.
            9 -> (receiver as DropdownItemsHolder).items.labels().getOrNull(p1 as Int)

            8 -> {
                val multiSelect: Boolean = p1 as Boolean
                val selectedItem = (receiver as DropdownViewModel).stateFlow.value.selectedItem()
                // Returns the current selection only when multi-select is true and something is
                // selected; otherwise returns null.
                if (selectedItem != null && multiSelect) selectedItem else null
            }

            7 -> {
                // Navigates up from the location selection screen; the argument is only cast.
                p1 as Unit
                (receiver as LocationSelectionFragment).onNavigateUp()
                Unit
            }

            6 -> {
                // Unlike the other navigate-up branches, this one expects a Boolean and ignores
                // its value.
                p1 as Boolean
                (receiver as NfcCommissioningFragment).onNavigateUp()
                Unit
            }

            5 -> {
                val index = p1 as Int
                val descriptor = receiver as SerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            // Pairs the brand holder's currently selected item with the argument, unchanged.
            4 -> Pair((receiver as BrandHolder).details.selection.item, p1)

            3 -> {
                val fileName = p1 as String
                val fragment = receiver as DownloadLogsFragment
                // The activity is captured before launching, and the export runs in the view
                // lifecycle scope, so it is cancelled once the fragment's view is destroyed.
                val activity = (receiver as DownloadLogsFragment).requireActivity()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DownloadLogsFragment.exportLogs(activity, fileName)
                }
                Unit
            }

            2 -> {
                p1 as SemanticsPropertyReceiver
                // Tags the row with its label plus "Row"; for example, label Email gives EmailRow.
                p1.testTag = (receiver as RowList.Item).label + "Row"
                Unit
            }

            1 -> {
                // Handles a failed request: it clears the value, sets the status to the opposite
                // of mapDefaults, stores an error message and logs it, then returns false.
                p1 as Exception
                (receiver as PhoneConfirmationViewModel).variableValue.value = false
                (receiver as PhoneConfirmationViewModel).variableStatus.value =
                    !(receiver as PhoneConfirmationViewModel).mapDefaults

                // HTTP errors take their message from the response's error body, and other
                // exceptions use their own message. Either source can give null.
                val errorBodyMessage = if (p1 is HttpException) {
                    // Network error response
                    ErrorParser.parseErrorMessage(p1.response()?.errorBody())
                } else {
                    // Other exceptions
                    p1.message
                }

                // Update the error message state
                (receiver as PhoneConfirmationViewModel).errorMessage.value = errorBodyMessage

                // orEmpty makes a null message log as an empty string.
                LogHelper.errorFormatted(
                    (receiver as PhoneConfirmationViewModel).descriptor,
                    errorBodyMessage.orEmpty()
                )
                false as Any
            }

            0 -> {
                val value = p1 as Boolean?
                val fragment = receiver as PermissionsFragment
                fragment.logHelper.debugFormatted("notification permission check disclosure")
                // On API 33 and above: true with rationale allowed launches the request directly,
                // true without rationale shows the in-app disclosure, false launches the request,
                // and null does nothing. Below API 33, only the log line runs.
                if (Build.VERSION.SDK_INT >= 33) {
                    val launcher = fragment.notificationPermissionLauncher
                    if (value == true) {
                        if (fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            launcher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"), null)
                        } else {
                            val viewModel = fragment.viewModel
                            // notificationDisclosureAction only sets disclosureState to the
                            // notification value, which DisclosureContent then draws.
                            viewModel.viewModelScope.launch { notificationDisclosureAction(viewModel) }
                        }
                    } else if (value == false) {
                        launcher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"), null)
                    }
                }
                Unit
            }

            else -> {
                // Any other number, including negatives and values above 16, reports the handler's
                // current item id and then signals completion, in that order.
                val handler = receiver as ActionHandler
                handler.onItem(handler.state.item.id)
                handler.onDone()
                Unit
            }
        }
    }
}
