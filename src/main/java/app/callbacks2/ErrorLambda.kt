/*
 * Uses the same kind-switched pattern as a single function object: kind selects a branch, target
 * is cast to its receiver, and p1 is cast to its argument. The branches confirm card removal,
 * dismiss an error alert, validate a required sheet field, turn a JSON entry into a pair, set up
 * NFC transport, forward customer sheet events, launch network-group removal, show a login error,
 * and update the main activity's load state. Kinds 4 and 5 return what their static helpers
 * return, kind 2 returns an error value or null, and kind 3 returns a pair.
 */
package app.callbacks2

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.viewModelScope
import app.action.ItemEvent
import app.checkout.state.ViewModelHolder
import app.customer.CustomerEvent
import app.dpo.NetworkSetupViewModel
import app.dpo.OnRemoveGroupNetworkContinuation
import app.main.MainActivityViewModel
import app.ui.dropdown.FieldValueList
import app.ui.dropdown.SheetState
import com.stripe.android.customersheet.f_2
import com.stripe.android.customersheet.j_2
import com.elmetec.android.xealnfc.service.command.UseNFCTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.ui.faq.FAQFragment
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment
import com.elmetec.android.xealnfc.ui.universalCustomErrorAlert.UniversalCustomErrorAlertFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class ErrorLambda(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val item = p1 as PaymentItemViewModel
                val fragment = target as PaymentSelectFragment

                // The dialog message is formatted with the item's label. The positive button
                // passes the fragment and item to CardRemoveClickListener, and the negative button
                // uses NoOpClickListener.
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(fragment.getString(2132017504, item.label))
                    setPositiveButton(2132018995, CardRemoveClickListener(fragment, item))
                    setNegativeButton(2132018159, NoOpClickListener())
                    create().show()
                }
                return Unit
            }
            1 -> {
                p1 as Unit
                (target as UniversalCustomErrorAlertFragment).dismiss()
                return Unit
            }
            2 -> {
                val value = p1 as Boolean
                // Returns a FieldValueList only when the value is false and the state is required.
                // For example, false with required true yields the list, and every other
                // combination yields null.
                return (target as SheetState).takeIf { !value && it.required }?.run {
                    FieldValueList(2132018606, null)
                }
            }
            3 -> {
                // Pairs the key with the string form of its JSON value. JSONObject.get throws
                // JSONException when the key is null or absent.
                val key = p1 as String?
                return Pair(key, (target as JSONObject).get(key).toString())
            }
            4 -> {
                return UseNFCTransport.setUpTransport(target as UseNFCTransport, p1 as DefaultScenarioContext)
            }
            5 -> {
                return FAQFragment.onNavigateViewTutorialEvent(target as FAQFragment, p1 as Void?)
            }
            6 -> {
                val p = p1 as (Any?) -> Any?
                f_2.q_2(p).also { (target as j_2).o(it) }
                return Unit
            }
            7 -> {
                f_2.n_2(p1 as CustomerEvent).also { (target as (Any?) -> Any?).invoke(it) }
                return Unit
            }
            8 -> {
                val value = p1 as String
                val viewModel = target as NetworkSetupViewModel
                // Launches removal of the named group network in the view model's scope, so
                // clearing the view model cancels it.
                viewModel.viewModelScope.launch(block = OnRemoveGroupNetworkContinuation(viewModel, value, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            9 -> {
                val event = p1 as ItemEvent
                with(target as ViewModelHolder) { events.d(event.item) }
                return Unit
            }
            10 -> {
                val resId = p1 as Int
                with(target as LoginFragment) {
                    val text = getString(resId)
                    binding.errorText.let {
                        // Blank text, such as a whitespace-only string, hides the error view but
                        // still assigns the text.
                        if (text.isNotBlank()) it.visibility = View.VISIBLE else it.visibility = View.GONE
                        it.text = text
                    }
                }
                return Unit
            }
            else -> {
                // The flag is both passed to loadedState and stored in userDataLoaded. The use
                // case runs only when the flag is true, with ResultLambda(this, 15) as its
                // onResult, so false never starts a load.
                val value = p1 as Boolean
                (target as MainActivityViewModel).apply {
                    loadedState.l(value)
                    userDataLoaded = value
                    if (userDataLoaded) {
                        useCase.execute(Unit, viewModelScope, false, onResult = ResultLambda(this, 15))
                    }
                }
                return Unit
            }
        }
    }
}
