/*
 * Keeps the bottom bar and the activity in step with navigation. On each destination change it
 * checks the Charging or Profile tab, hides the bar on most other screens, and triggers
 * login-dependent work through the activity's view model. On the home destinations, a logged-in
 * user gets a feature-flag refresh, a data refresh, delayed work scheduling and the home helper
 * coroutine, while a logged-out user gets the log-out event instead. The title is updated for
 * every destination.
 */
package app.main

import analytics.events.ScreenEventMapper
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.launch
import app.ui.binding.BottomNavBinding
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.R

class NavigationListener(
    private val activity: MainActivity,
    private val navigationBinding: BottomNavBinding,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val destId = destination.id
        // The charging list and the main fragment both count as home.
        if (destId == R.id.ui_charging_list_fragment || destId == R.id.navMainFragment) {
            activity.selectBottomNavItem(navigationBinding, R.id.ui_charging_list_fragment)
            with(activity.viewModel) {
                val isLogIn = isLoggedInUseCase.execute(Unit)
                if (isLogIn) {
                    featureFlagRepository.refreshFeatureFlagsAsync()
                    refreshUserData()
                    // Delayed by 5 s and replacing any pending run, so quick repeated returns to
                    // home schedule the work only once.
                    startWorkManager(false)
                    viewModelScope.launch {
                        NavigateToHomeCoroutine(this@with)()
                    }
                } else {
                    featureFlagRepository.refreshFeatureFlagsAsync()
                    viewModelScope.launch {
                        EmitLogOutEventCoroutine(this@with)()
                    }
                }
            }
        } else if (destId == R.id.ui_user_profile) {
            AnalyticsDispatcher.onResult(ScreenEventMapper.ProfileTabTouchEvent())
            activity.selectBottomNavItem(navigationBinding, R.id.ui_user_profile)
            with(activity.viewModel) {
                if (isLoggedInUseCase.execute(Unit)) {
                    featureFlagRepository.refreshFeatureFlagsAsync()
                } else {
                    viewModelScope.launch {
                        EmitLogOutEventCoroutine(this@with)()
                    }
                }
            }
        } else if (destId == R.id.ui_user_sessions) {
            // The sessions screen belongs to the Profile tab, so that item is checked; no login
            // check runs for it.
            activity.selectBottomNavItem(navigationBinding, R.id.ui_user_profile)
        } else if (destId !=R.id.ui_password_reset && destId !=R.id.ui_phone && destId !=R.id.ui_phone_confirmation) {
            navigationBinding.bottomNav.visibility = View.GONE
        }
        // The admin tools are the Charging tab's screen for an admin: that tab is checked there.
        if (destId == R.id.action_main_app_nav) activity.selectBottomNavItem(navigationBinding, R.id.ui_charging_list_fragment)
        activity.updateTitle(destination)
    }
}
