/*
 * Fills observable title, message, button label and icon fields for a full-screen alert from
 * arguments held in saved state, falling back to bundled string and drawable resources when an
 * argument or the whole argument object is missing.
 */
package app.alert

import android.app.Application
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments
import androidx.databinding.ObservableField
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class FullScreenAlertViewModel(
        application: Application,
        state: SavedStateHandle,
) : ViewModel() {

    val dismissEvents = SingleEventLiveData<Int>()
    val title = ObservableField<String>()
    val message = ObservableField<String>()
    val buttonLabel = ObservableField<String>()
    val iconResId = ObservableField<Int>()

    /**
     * Null when saved state has no entry under this key, in which case init gives every field its
     * resource default.
     */
    val arguments = state
            .get<FullScreenAlertArguments>("FULL_SCREEN_ALERT_ARGUMENT")

    init {
        title.set(arguments?.title ?: application.getString(R.string.wash_complete))
        message.set(
                arguments?.subTitle ?: application.getString(R.string.enjoy_your_journey)
        )
        buttonLabel.set(arguments?.buttonTitle ?: application.getString(R.string.okay))
        iconResId.set(arguments?.iconResId ?: R.drawable.ic_map)
    }
}
