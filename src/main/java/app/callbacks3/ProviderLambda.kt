/*
 * Supplies a value on demand for a kind chosen at construction: a phone view model's state
 * holders, an input method manager, the payment publishable key, a new DAO or the home
 * NavController. For the profile and charger screens it runs a side effect instead. Each call
 * casts the fixed target anew, so a wrong target fails only when invoked.
 */
package app.callbacks3

import analytics.events.ScreenEventMapper
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsDispatcher
import app.dao.AppDao_Impl
import app.profile.LogOutDismissedContinuation
import com.stripe.android.PaymentConfiguration
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.launch

class ProviderLambda(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(): Any? {
        // Every unmatched kind, such as 3 or 20, returns the home NavController and needs a
        // ProfileFragment target.
        return when (kind) {
            0 -> phoneFormState(target as PhoneViewModel)
            1 -> phoneInputState(target as PhoneViewModel)
            2 -> onProfileShown(target as ProfileFragment)
            // 3, 4, 7, 16, 17: their targets (ToggleHandler, RefreshViewModel, WorkerViewModel,
            // StateOwner, ListScreenHost) exist nowhere in the app and nothing creates these kinds; left out.
            // 5, 8, 9, 10, 12, 14, 15: Stripe's own argument/launcher lambdas (library internals), left out.
            6 -> openReplaceCharger(target as AdvancedManageChargerFragment)
            11 -> inputMethodManager(target as Fragment)
            13 -> publishableKey(target as Context)
            18 -> createDao(target as AppDatabase_Impl)
            else -> homeNavController(target as ProfileFragment)
        }
    }

    private fun phoneFormState(viewModel: PhoneViewModel): Any? {
        return viewModel.inputText
    }

    // The phone screen's error holder (PhoneViewModel.errorHolder is the same LiveData).
    private fun phoneInputState(model: PhoneViewModel): Any? {
        return model.titleRes
    }

    /**
     * launch returns at once, so the analytics event is reported before or while the continuation
     * runs. The work is cancelled when the view model is cleared.
     */
    private fun onProfileShown(fragment: ProfileFragment): Unit {
        val viewModel = fragment.viewModel
        // The log-out-dismissed work runs in the view model scope. (The follow-up navigation task
        // it started in the fragment's lifecycle scope exists nowhere in the app; left out.)
        viewModel.viewModelScope.launch { LogOutDismissedContinuation(viewModel)() }
        AnalyticsDispatcher.onResult(ScreenEventMapper.ProfileScreenEvent.LogOutCancelTouchEvent())
        return Unit
    }

    private fun openReplaceCharger(fragment: AdvancedManageChargerFragment): Unit {
        fragment.navigateTo(ActionOnlyNavDirections(R.id.action_nav_advanced_manage_charger_to_nav_replace_charger_destination))
        return Unit
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached; the result is
     * null if the service is unavailable.
     */
    private fun inputMethodManager(fragment: Fragment): InputMethodManager? {
        return ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager::class.java)
    }

    private fun publishableKey(context: Context): String {
        return PaymentConfiguration.getInstance(context).publishableKey
    }

    /**
     * Each call builds a new DAO over the given database; nothing is cached.
     */
    private fun createDao(database: AppDatabase_Impl): AppDao_Impl {
        return AppDao_Impl(database)
    }

    /**
     * The lookup uses the activity's fragment manager, not the fragment's own. The cast throws if
     * no fragment has that id or if it is not a NavHostFragment.
     */
    private fun homeNavController(fragment: ProfileFragment): NavController {
        val fragmentById = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.homeNavHostFragment)
        return (fragmentById as NavHostFragment).navController
    }
}
