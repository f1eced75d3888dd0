/*
 * Sends the user to onboarding whenever the view model's log-out holder emits an EmptyHolder,
 * collecting only while the activity is resumed. Other emitted types fall through the when and are
 * ignored.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import logging.EmptyHolder

/**
 * Navigates to onboarding when the view model asks for it, unless one of the
 * excluded destinations is currently shown.
 */
class SubscribeUiNavJob(
    private val activity: MainActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.viewModel.logOutEventHolder.emitter.collect {
                when (it) {
                    is EmptyHolder -> {
                        val currentDestId =
                            activity.navController.currentDestination?.id
                        // A null current destination passes this check, so navigation still
                        // happens.
                        if (currentDestId != R.id.onboarding &&
                            currentDestId != R.id.login &&
                            currentDestId != R.id.signature_view) {
                            // Popping up to mobile_navigation inclusive with no saved state clears
                            // the whole back stack, so Back cannot return to the screens left
                            // behind; the -1 values mean no transition animations.
                            activity.navController.navigate(
                                R.id.action_global_onboarding,
                                null,
                                NavOptions.Builder()
                                    .setLaunchSingleTop(false)
                                    .setRestoreState(false)
                                    .setPopUpTo(R.id.mobile_navigation, true, false)
                                    .setEnterAnim(-1)
                                    .setExitAnim(-1)
                                    .setPopEnterAnim(-1)
                                    .setPopExitAnim(-1)
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }
}
