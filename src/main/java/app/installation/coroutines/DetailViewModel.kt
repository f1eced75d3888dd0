package app.installation.coroutines

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import app.livedata.MutableBooleanLiveData

/**
 * State of the admin commissioning navigation screen (fragment_admin_commissioning_navigation,
 * bound by DetailBindingImpl): the title text, the primary button's text, whether the tertiary
 * button shows, and the clicks of both buttons.
 */
class DetailViewModel : ViewModel() {
    /** String resource of the primary button's text (0 while none is set). */
    @JvmField
    val titleResId = MutableBooleanLiveData(0)

    /** Shows and enables the tertiary button. */
    @JvmField
    val enableButton = MutableLiveData(false)

    /** Formatted into the title; read when the view model is bound. */
    @JvmField
    var subTitleHtml: String? = null

    /** Each button click, by the clicked view's id. */
    val buttonClicks = SingleEventLiveData<Int>()

    fun onButtonClick(view: View) {
        buttonClicks.value = view.id
    }
}
