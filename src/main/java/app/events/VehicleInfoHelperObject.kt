package app.events

import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Soft-keyboard helpers the fragments call by object name: show the keyboard for the field that
 * is about to take focus, hide it when the screen navigates back. Each does nothing when the
 * fragment is not attached.
 */
object VehicleInfoHelper {

    private fun imm(fragment: Fragment): InputMethodManager? =
        fragment.context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }

    /** Shows the soft keyboard (implicitly, so the system may decline). */
    fun showKeyboard(fragment: Fragment) {
        @Suppress("DEPRECATION")
        imm(fragment)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /** Readies a screen whose field takes focus next: shows the keyboard. */
    fun prepare(fragment: Fragment) {
        showKeyboard(fragment)
    }

    /** Hides the keyboard before the screen navigates back. */
    fun onBackNavigation(fragment: Fragment) {
        val token = fragment.view?.windowToken ?: fragment.activity?.currentFocus?.windowToken ?: return
        imm(fragment)?.hideSoftInputFromWindow(token, 0)
    }
}
