package app.events

import androidx.lifecycle.Observer

class ViewBindingObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val checked = value as Boolean?
                val target = target as android.widget.ToggleButton
                // The toggle is only written when the value differs, which avoids an update loop
                // through its change listener; a null value that differs throws on the non-null
                // assertion.
                if (checked != target.isChecked) {
                    target.isChecked = checked!!
                }
            }

            // Any new value resets the field error to the same string resource.
            // (kind 1 reset errorRes of app.payments.PaymentsInputTextViewBinding, a class that
            // exists nowhere and that no caller passes; left out)

            else -> {
                value as String
                val target = target as app.login.LoginViewModel
                target.passwordErrorRes.setValue(2132017553)
                target.usernameErrorRes.setValue(2132017553)
                target.errorMessage.setValue("")
            }
        }
    }
}
