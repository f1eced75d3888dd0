/*
 * Handles a click in one of two screens, selected by the action number. Action 0 copies the
 * add-card form into a card model and reports how the card number was filled in. Any other action
 * treats the fragment as the manage-plan screen. There, a cancelled plan is renewed for the chosen
 * price period, and an active plan opens a cancel-subscription confirmation dialog that is bound
 * to the view model and watches its plan state.
 */
package app.wrappers.card

import app.ui.binding.AddCardBindingBase
import app.ui.binding.BaseActionBinding as CancelSubscriptionBinding
import app.ui.binding.DashboardBinding
import app.dpo.ActionRouter
import app.util2.DialogDismissRemover
import app.util2.ObserverFunctionWrapper
import ui.base.BaseFragment

import analytics.events.TouchSaveAddCardEvent

import app.analytics.AnalyticsDispatcher

import permissions.LocationPermissionHandler

import app.subscriptions.BuyOrRenewSubscriptionUseCase as PlanUseCase

import androidx.databinding.ViewDataBinding as BindingUtils
import bindings.ViewBindingInflater

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel
import com.elmetec.android.xealnfc.ui.managePlan.ManagePlanFragment

import java.lang.ref.WeakReference

class ViewClickListener(
    val fragment: BaseFragment,
    val binding: BindingUtils,
    val action: Int) : View.OnClickListener
{

    override fun onClick(view: View) {
        when (action) {

             0 -> with(fragment as AddCardFragment)
            {

                // All four form values must already be set. A null in any of them makes !! throw
                // before the model is stored.
                val model = viewModel.run{AddCardViewModel.CardModel(
                    cardNumber.value!!,
                    cvc.value!!,
                    expireDate.value!!,
                    zip.value!!
                )
                }

                // Assigning the model is what starts the save. Analytics are sent only afterwards.
                viewModel.cardModel.value = model;


                // The number field's edit text must be an AutoFillableTextInput. Otherwise as?
                // gives null and !! throws.
                val v = ((binding as AddCardBindingBase).numberLayout.editText as? AutoFillableTextInput)!!;

                val methodOfFilling = v.methodOfFilling;
                AnalyticsDispatcher.onResult(TouchSaveAddCardEvent(methodOfFilling))

            }
            else -> with(fragment as ManagePlanFragment) {

                // isCancelled must hold a value, since a null one throws here.
                if (viewModel.isCancelled.value!!) {
                    with(viewModel) {
                        // With no price period selected, nothing happens and the loading flag
                        // stays unchanged.
                        pricePeriod?.let {
                            loadingState.setValue(true)
                            analytics.execute(
                                PlanUseCase.Params(period = it),
                                viewModelScope,
                                onResult = { plan, error -> ActionRouter(this).invoke(plan, error) as Boolean }
                            )
                        }
                    }
                }
                else {
                    /**
                     * Ask for confirmation in a dialog
                     */

                    val layoutInflater = layoutInflater
                    val root = (binding as DashboardBinding).root
                    // The dismiss listener is given this weak reference, not the view model
                    // itself.
                    val viewModel = WeakReference(viewModel)
                    val lifecycleOwner = viewLifecycleOwner
                    val context = requireContext()
                    // The dialog layout is inflated with the dashboard root as parent for layout
                    // parameters but is not attached to it, because the dialog owns the view.
                    val cancelSubscriptionBinding = ViewBindingInflater.inflate(
                        layoutInflater,
                        R.layout.view_cancel_subscription,
                        root as ViewGroup,
                        false,
                        null
                                                                         ) as CancelSubscriptionBinding
                    cancelSubscriptionBinding.viewModel = viewModel.get()!!
                    val alertDialog = AlertDialog.Builder(context)
                        .setView(cancelSubscriptionBinding.root)
                        .create()
                    // The cancel button only dismisses the dialog, and that also triggers the
                    // dismiss listener set below.
                    cancelSubscriptionBinding.cancelButton.setOnClickListener { alertDialog.dismiss() }
                    // Plan state is observed for the fragment's view lifecycle, and each change
                    // goes to a handler that holds the dialog.
                    viewModel.get()!!.planState.observe(lifecycleOwner,
                                                  ObserverFunctionWrapper(LocationPermissionHandler(alertDialog, 2)))
                    // The listener is registered before show, so it is in place for every way the
                    // dialog can close.
                    alertDialog.setOnDismissListener(DialogDismissRemover(viewModel,
                                                                          lifecycleOwner))
                    alertDialog.show()
                }

            }

        }
    }
}
