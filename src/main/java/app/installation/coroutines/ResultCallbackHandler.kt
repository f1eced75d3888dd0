package app.installation.coroutines

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment

class ResultCallbackHandler(
    private val target: Any,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 0 is the photo capture result; anything other than RESULT_OK leaves the photo
            // view unchanged.
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val fragment = target as NfcChargerPhotoFragment
                    fragment.viewModel.onPhotoTaken()
                    fragment.updatePhotoView()
                }
            }
            // Kind 1 is stripe-android's 3DS2 challenge-result callback: a library copy, left out.
            // Other kinds are stripe-android's Google Pay launcher result callback: a library copy, left out.
            else -> Unit
        }
    }
}
