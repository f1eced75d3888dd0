package ui.listeners

import android.view.View
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import androidx.navigation.fragment.NavHostFragment

class TaggedClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 is Stripe Android 3DS2's information-zone click handler: a library copy, left out.
            1 -> {
                val frag = target as NfcChargerPhotoFragment
                NavHostFragment.findNavController(frag).navigateUp()
            }

            // Other kinds are Media3 UI's player-settings click handler: a library copy, left out.
            else -> Unit
        }
    }
}
