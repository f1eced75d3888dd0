/*
 * Reveals the snackbar layout with a slide-down animation on its card, suspends for delay
 * milliseconds, then calls the activity's hideSnackBar.
 */
package app.main

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.delay

/**
 * Shows the snackbar, waits for the given time in milliseconds and hides it again.
 */
class ShowSnackBarJob(
    private val activity: MainActivity,
    private val delay: Int
) {
    suspend fun run() {
        val animation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.slide_down)
        activity.let {
            // If snackBarBinding or either view is missing, these steps do nothing, but the wait
            // and the hide below still run.
            val snackBarView =
                it.snackBarBinding?.root?.findViewById<FrameLayout>(R.id.snackbar_layout)
            snackBarView?.visibility = View.VISIBLE

            val cardView = it.snackBarBinding?.root?.findViewById<ConstraintLayout>(R.id.clMainBg)
            cardView?.startAnimation(animation)
        }

        val delay1 = delay
        // For example, 3000 suspends for three seconds, while zero or negative values return at
        // once.
        delay(delay1.toLong())

        activity.hideSnackBar()
    }
}
