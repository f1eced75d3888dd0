/*
 * Clears k, sets h to Updating, and calls c with the current i value and the brand from the
 * action. It then returns h to Idle whatever the outcome.
 */
package app.paymentsheet.edit

import A.J_2
import Y_2.a_2
import Y_2.b_2
import app.paymentsheet.edit.x_2

internal class UpdatePaymentMethodCoroutine(
    private val interactor: x_2,
    private val action: a_2,
) {
    suspend operator fun invoke() {
        interactor.k.value = null
        interactor.h.value = b_2.Updating

        val cardDetails = interactor.i.value
        val brand = action.a

        // c returns a Result. On success, the returned value replaces i. On failure, J_2.w of the
        // throwable goes into k.
        interactor
            .c(cardDetails, brand)
            .onSuccess {
                interactor.i.value = it
            }
            .onFailure {
                interactor.k.value = J_2.w(it)
            }

        interactor.h.value = b_2.Idle
    }
}
