/*
 * Reads the view model's current state, copies seven entries from its field map into an a_2 value,
 * emits that value to viewModel.d and then opens the autocomplete route with a country query.
 * Emitting comes before navigating, so collectors of viewModel.d receive the value even when no
 * route change follows.
 */
package app.address

import Vb.h0_2
import Za.I_2
import app.address.a_2
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import kotlinx.coroutines.CoroutineScope

class NavigateToAutocompleteCoroutine(
    private val viewModel: InputAddressViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val state = viewModel.w.value
        val fieldValuePairs = state?.d?.b?.invoke()
        // If the state, its d, or the map returned by b is null, value stays null, so neither the
        // emit nor the navigation happens.
        val value = if (state != null && state.d != null && fieldValuePairs != null) {
            val brandResult = fieldValuePairs.get(h0_2.f)
            a_2(
                brandResult?.value,
                I_2(
                    fieldValuePairs.get(h0_2.F)?.value,
                    fieldValuePairs.get(h0_2.K)?.value,
                    fieldValuePairs.get(h0_2.D)?.value,
                    fieldValuePairs.get(h0_2.E)?.value,
                    fieldValuePairs.get(h0_2.H)?.value,
                    fieldValuePairs.get(h0_2.J)?.value
                ),
                fieldValuePairs.get(h0_2.C)?.value,
            )
        } else null

        if (value != null) {
            viewModel.d.emit(value)
        }

        // Navigation also needs value.b.b to be non-null; when it is null the value is still
        // emitted, but no route opens.
        val code = value?.b?.b
        if (code != null) {
            // navigate only when a navigation controller is attached
            viewModel.b.a?.navigate("Autocomplete?country=$code")
        }
    }
}
