package list

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * Base view model of the list-with-progress layout (fragment_charging_history): while [loading] is
 * true the layout shows its progress bar instead of the list.
 */
open class ListViewModel(application: Application) : AndroidViewModel(application) {
    val loading = ObservableField(false)
}
