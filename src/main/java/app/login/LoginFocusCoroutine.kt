package app.login

import app.events.VehicleInfoHelper
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import kotlinx.coroutines.delay

suspend fun focusLoginField(loginFragment: LoginFragment){
    // Short pause so the layout is ready before the field takes focus
    delay(250)
    // Runs after the 250 ms delay, before focus is requested.
    VehicleInfoHelper.prepare(loginFragment)
    // Throws if the binding has been cleared by then.
    loginFragment.binding!!.loginEmailEditText.requestFocus()
}
