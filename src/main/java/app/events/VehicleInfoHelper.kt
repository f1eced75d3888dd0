/*
 * Hides or shows the status and navigation bars through WindowInsetsControllerCompat. The Fragment
 * versions act on the host activity and do nothing when the fragment is not attached.
 */
package app.events

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

fun Activity.hideSystemBars() {
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    // Both bar types are combined into one mask, so a single call hides them together.
    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
}

fun Fragment.hideFragmentSystemBars() {
    activity?.let { fragmentActivity ->
        fragmentActivity.hideSystemBars()
    }
}

fun Fragment.showFragmentSystemBars() {
    activity?.let { fragmentActivity ->
        val windowInsetsController = WindowInsetsControllerCompat(fragmentActivity.window, fragmentActivity.window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
    }
}
