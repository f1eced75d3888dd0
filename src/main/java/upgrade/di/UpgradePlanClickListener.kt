/*
 * On a click, it logs a purchase-alert analytics event for the selected plan, then builds and
 * shows a purchase dialog bound to the fragment's view model. The dialog reaches the view model
 * through a WeakReference shared with its dismiss listener. The dialog observes planDetails for as
 * long as the fragment's view exists (each signal closes the dialog). The primary button and the dismiss listener are both wired
 * before show is called.
 */
package upgrade.di

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.callbacks2.ClickDispatcher
import app.ui.binding.ButtonListBinding
import app.ui.binding.DialogPlanPurchaseBinding
import app.util2.FragmentDismissRemover
import app.util2.ObserverFunctionWrapper
import logging.plantLoggingTree
import analytics.events.ScreenEventMapper
import com.elmetec.android.xealnfc.ui.upgradePlan.UpgradePlanFragment
import java.lang.ref.WeakReference

class UpgradePlanClickListener(
    private val fragment: UpgradePlanFragment,
    private val binding: ButtonListBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.upgradePlanViewModel

        plantLoggingTree(
            ScreenEventMapper.UpgradePlanScreenEvent.SubscriptionPurchaseAlertEvent(
                viewModel.value.selectedPlan
            )
        )
        val inflater = fragment.layoutInflater
        val parent = binding.root
        val viewModelWeak = WeakReference(viewModel.value)
        val viewLifecycleOwner = fragment.viewLifecycleOwner

        val builder = AlertDialog.Builder(fragment.requireContext())

        // Passing false makes the parent supply only layout params, so the dialog view is not
        // attached to the button list root.
        val dialogPlanUpgradeBinding = DialogPlanPurchaseBinding.inflate(
            inflater,
            parent as ViewGroup,
            false
        )

        dialogPlanUpgradeBinding.viewModel = viewModelWeak.get()!!

        val alert = builder.setView(dialogPlanUpgradeBinding.root).create()

        // Observation is tied to the view lifecycle owner, so it ends when the fragment's view is
        // destroyed even if the dialog lingers.
        viewModelWeak.get()!!.planDetails
            .observe(viewLifecycleOwner, ObserverFunctionWrapper { alert.dismiss() })

        dialogPlanUpgradeBinding.primaryButton.setOnClickListener(ClickDispatcher(alert, 1))

        alert.setOnDismissListener(
            FragmentDismissRemover(
                viewModelWeak,
                viewLifecycleOwner
            )
        )
        // Show runs only after every listener is attached, so no click or dismiss can arrive
        // unhandled.
        alert.show()
    }
}
