/*
 * Mirrors the view model's bottom bar flag onto the bar's visibility, collecting only while the
 * activity is at least started. run suspends until its coroutine is cancelled, and
 * repeatOnLifecycle restarts the collection on every start.
 */
package app.main

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.BottomNavBinding
import com.elmetec.android.xealnfc.ui.main.MainActivity

/**
 * Shows or hides the bottom navigation bar while the activity is started.
 */
class BottomNavVisibilityJob(
    private val activity: MainActivity,
    private val binding: BottomNavBinding
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.bottomNavBarVisible.collect {
                when (it) {
                    true -> {
                        binding.bottomNav.visibility = View.VISIBLE
                    }
                    false -> {
                        // GONE rather than INVISIBLE, so the bar takes no layout space while
                        // hidden.
                        binding.bottomNav.visibility = View.GONE
                    }
                }
            }
        }
    }
}
