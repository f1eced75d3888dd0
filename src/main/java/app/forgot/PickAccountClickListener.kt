package app.forgot

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment

/**
 * Positive button of the "phone not found" dialog on the forgot-password screen: closes the
 * dialog and goes back so the user can pick another account.
 */
class PickAccountClickListener(private val fragment: ForgotPasswordFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.findNavController().navigateUp()
    }
}
