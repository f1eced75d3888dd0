package app.callbacks3

import android.content.Context
import android.view.View
import androidx.lifecycle.viewModelScope
import app.events.EventTracker
import app.events.model.InputEvent
import app.ui.binding.FragmentPhoneBinding
import app.ui.list.SelectableItemAdapter
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment
import kotlinx.coroutines.launch

/**
 * [View.OnClickListener] shared by several call sites; [kind] selects the behaviour,
 * [owner] and [payload] are the captured values.
 */
class DispatchingClickListener(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The input event is tracked only when the field is an AutoFillableTextInput with
                // a known filling method.
                val editText = (owner as FragmentPhoneBinding).addPhoneNumberTextInput.editText
                val input = editText as? AutoFillableTextInput
                if (input != null) {
                    val filling = input.methodOfFilling
                    if (filling != null) {
                        EventTracker.track(InputEvent.TouchSaveCardEvent(filling))
                    }
                }
                val viewModel = (payload as PhoneFragment).viewModel
                // Keep only digits and '+' from the country code and number
                val number = Regex("[^0-9+]").replace("${viewModel.countryCode.value}${viewModel.phoneNumber.value}".trim(), "")
                // An input with nothing left after filtering shows an error instead of requesting
                // a code.
                if (number.isEmpty()) {
                    viewModel.errorMessageRes.l(2132017842)
                } else {
                    // The request runs in the view model scope, so it outlives this click but not
                    // the view model.
                    viewModel.viewModelScope.launch { viewModel.requestCode(number) }
                }
                return
            }
            1 -> {
                DevMenuFileIssueFragment.e(owner as DevMenuFileIssueFragment, payload as Context, view)
                return
            }
            else -> {
                // The adapter position is read at click time, so it reflects any later list
                // changes.
                val item = payload as SelectableItemAdapter.ViewHolder
                (owner as SelectableItemAdapter).onItemClick(item.bindingAdapterPosition)
                return
            }
        }
    }
}
