package events

import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData

/**
 * Copies a toggle's checked state into [state] (the view side of a two-way binding); an unchanged
 * value is not set again, so observers that write back to the toggle do not loop.
 */
class CheckedChangeListener(private val state: MutableLiveData<Boolean>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (state.value != isChecked) state.value = isChecked
    }
}
