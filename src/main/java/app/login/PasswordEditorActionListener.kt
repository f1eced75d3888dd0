/*
 * Handles the keyboard's Done action on the password field by hiding the keyboard and starting the
 * view model's login, returning false for any other action so default handling applies.
 */
package app.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import app.events.KeyboardUtils
import com.elmetec.android.xealnfc.ui.login.LoginFragment

class PasswordEditorActionListener(val loginFragment : LoginFragment) : OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(loginFragment.binding!!.loginPasswordEditText)
            loginFragment.viewModel.login()
            // Returning true marks Done as consumed.
            return true
        }
        return false
    }
}
