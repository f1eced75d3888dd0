package signup

import androidx.lifecycle.lifecycleScope
import android.view.View
import com.elmetec.android.xealnfc.ui.chooseSignUp.ChooseSignUpFragment
import auth.AuthenticationFactory

class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind selects which listener this is: 0 means target is a ChooseSignUpFragment.
        when (kind) {
            0 -> {
                // Google sign-up button
                val fragment: ChooseSignUpFragment = target as ChooseSignUpFragment
                AuthenticationFactory.authenticate(
                    fragment.viewModelFactory,
                    fragment.lifecycleScope,
                    fragment.requireActivity(),
                    fragment.viewModel
                )
            }

            // Other kinds are media3 PlayerControlView's settings-item click: a library copy, left out.
            else -> Unit
        }
    }

}
