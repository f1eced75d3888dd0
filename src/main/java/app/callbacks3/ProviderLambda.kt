package app.callbacks3

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.Analytics
import app.dao.AppDao_Impl
import app.dpo.ListScreenHost
import app.events.AppEvent
import app.googlepay.GooglePayLauncherArgs
import app.keyboard.InputFragment
import app.profile.LogOutDismissedContinuation
import app.profile.ProfileNavigationTask
import app.refresh.RefreshTask
import app.refresh.RefreshViewModel
import app.state.StateOwner
import app.toggle.ToggleHandler
import app.user.UserFragment
import app.worker.WorkerViewModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.customersheet.CustomerSheetContract
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.launch

/**
 * Provider table: kind picks what to return or run for target. Any kind above 18, including
 * negatives, returns the home NavController.
 */
class ProviderLambda(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(): Any? {
        return when (kind) {
            0 -> phoneFormState(target as PhoneViewModel)
            1 -> phoneInputState(target as PhoneEntryModel)
            2 -> onProfileShown(target as ProfileFragment)
            3 -> toggleState(target as ToggleHandler)
            4 -> startRefresh(target as RefreshViewModel)
            5 -> bankAccountArgs(target as CollectBankAccountActivity)
            6 -> openReplaceCharger(target as AdvancedManageChargerFragment)
            7 -> jobExecutor(target as WorkerViewModel)
            8 -> launcherActivityClass(target as PaymentLauncherContract.a_2)
            9 -> configuredPublishableKey(target as com.stripe.android.paymentsheet.g_2.b_2)
            10 -> addressElementArgs(target as AddressElementActivity)
            11 -> inputMethodManager(target as InputFragment)
            12 -> selmeNixArgs(target as CustomerSheetActivity)
            13 -> publishableKey(target as Context)
            14 -> googlePayArgs(target as GooglePayLauncherActivity)
            15 -> sendCvcRecollectionEvent(target as (Any?) -> Any?)
            16 -> ownerState(target as StateOwner)
            17 -> runScreenActions(target as ListScreenHost)
            18 -> createDao(target as AppDatabase_Impl)
            else -> homeNavController(target as UserFragment)
        }
    }

    private fun phoneFormState(viewModel: PhoneViewModel): Any? {
        return viewModel.formState
    }

    private fun phoneInputState(model: PhoneEntryModel): Any? {
        return model.inputState
    }

    private fun onProfileShown(fragment: ProfileFragment): Unit {
        val viewModel = fragment.viewModel
        // The log-out-dismissed work runs in the view model scope, and navigation runs in the
        // fragment's lifecycle scope, so the navigation is cancelled if the fragment is destroyed.
        viewModel.viewModelScope.launch(block = LogOutDismissedContinuation(viewModel))
        Analytics.log(AppEvent.Profile.LogOutDismissed())
        fragment.lifecycleScope.launch(block = ProfileNavigationTask(fragment))
        return Unit
    }

    private fun toggleState(handler: ToggleHandler): Any? {
        return handler.toggleState
    }

    private fun startRefresh(viewModel: RefreshViewModel): Unit {
        viewModel.viewModelScope.launch(block = RefreshTask(viewModel))
        return Unit
    }

    private fun bankAccountArgs(activity: CollectBankAccountActivity): CollectBankAccountContract.a_2 {
        // Throws IllegalArgumentException when the activity holds no arguments.
        return requireNotNull(activity.c.value as CollectBankAccountContract.a_2?)
    }

    private fun openReplaceCharger(fragment: AdvancedManageChargerFragment): Unit {
        fragment.navigateTo(ActionOnlyNavDirections(R.id.action_nav_advanced_manage_charger_to_nav_replace_charger_destination))
        return Unit
    }

    private fun jobExecutor(viewModel: WorkerViewModel): Any? {
        return viewModel.jobExecutor
    }

    private fun launcherActivityClass(args: PaymentLauncherContract.a_2): Any? {
        return args.l()
    }

    private fun configuredPublishableKey(component: com.stripe.android.paymentsheet.g_2.b_2): String {
        return (component.b.get() as PaymentConfiguration).publishableKey
    }

    private fun addressElementArgs(activity: AddressElementActivity): AddressElementActivityContract.a_2? {
        return activity.c.value as AddressElementActivityContract.a_2?
    }

    private fun inputMethodManager(fragment: InputFragment): InputMethodManager? {
        return ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager::class.java)
    }

    private fun selmeNixArgs(activity: CustomerSheetActivity): CustomerSheetContract.a_2? {
        // Returns null when the intent has no "args" extra.
        return activity.intent.getParcelableExtra<CustomerSheetContract.a_2>("args")
    }

    private fun publishableKey(context: Context): String {
        return PaymentConfiguration.getInstance(context).publishableKey
    }

    private fun googlePayArgs(activity: GooglePayLauncherActivity): Any? {
        return GooglePayLauncherArgs.fromActivity(activity)
    }

    private fun sendCvcRecollectionEvent(callback: (Any?) -> Any?): Unit {
        callback.invoke(com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.i_2.a_2.a)
        return Unit
    }

    private fun ownerState(owner: StateOwner): Any? {
        return owner.state
    }

    private fun runScreenActions(host: ListScreenHost): Unit {
        host.actions().run()
        return Unit
    }

    private fun createDao(database: AppDatabase_Impl): AppDao_Impl {
        return AppDao_Impl(database)
    }

    private fun homeNavController(fragment: UserFragment): NavController {
        val fragmentById = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.homeNavHostFragment)
        // Throws if homeNavHostFragment is missing or not a NavHostFragment.
        return (fragmentById as NavHostFragment).navController
    }
}
