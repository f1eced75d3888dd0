package app.callbacks3

import android.view.View
import androidx.lifecycle.viewModelScope
import analytics.events.PhoneScreenEvent
import app.analytics.AnalyticsDispatcher
import app.ui.binding.SummaryBindingBase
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
                val editText = (owner as SummaryBindingBase).numberLayout.editText
                val input = editText as? AutoFillableTextInput
                if (input != null) {
                    val filling = input.methodOfFilling
                    if (filling != null) {
                        AnalyticsDispatcher.onResult(PhoneScreenEvent.TouchSaveCardEvent(filling))
                    }
                }
                val viewModel = (payload as PhoneFragment).viewModel
                // Keep only digits and '+' from the country code and number
                val number = Regex("[^0-9+]").replace("${viewModel.messageText.get()}${viewModel.inputText.get()}".trim(), "")
                // An input with nothing left after filtering shows an error instead of requesting
                // a code.
                if (number.isEmpty()) {
                    viewModel.titleRes.value = 2132017842
                } else {
                    // The request runs in the view model scope, so it outlives this click but not
                    // the view model.
                    viewModel.viewModelScope.launch { viewModel.startOtp(number) }
                }
                return
            }
            // 1: the Amplify dev menu's own file-issue click (library internal), left out.
            // else: a library adapter's own item click (no such adapter exists in the app), left out.
            else -> return
        }
    }
}
