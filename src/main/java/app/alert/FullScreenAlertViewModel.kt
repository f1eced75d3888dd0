package app.alert

import android.app.Application
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments
import V1.k_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class FullScreenAlertViewModel(
        application: Application,
        state: SavedStateHandle,
) : ViewModel() {

    val dismissEvents = SingleEventLiveData<Int>()
    val title = k_2<String>()
    val message = k_2<String>()
    val buttonLabel = k_2<String>()
    val iconResId = k_2<Int>()

    /**
     * Missing arguments are allowed; each field then falls back to a default resource below.
     */
    private val arguments = state
            .b("FULL_SCREEN_ALERT_ARGUMENT") as FullScreenAlertArguments?

    init {
        title.j(arguments?.title ?: application.getString(R.string.wash_complete))
        message.j(
                arguments?.subtitle ?: application.getString(R.string.enjoy_your_journey)
        )
        buttonLabel.j(arguments?.buttonTitle ?: application.getString(R.string.okay))
        // Without arguments the alert shows a wash-complete message with the map icon.
        iconResId.j(arguments?.iconResId ?: R.drawable.ic_map)
    }
}
