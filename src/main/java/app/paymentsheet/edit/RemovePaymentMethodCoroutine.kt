/*
 * Clears k, sets h to Removing, passes the current i value to b, stores any failure mapped through
 * J_2.w in k, and returns h to Idle.
 */
package app.paymentsheet.edit

import A.J_2
import Y_2.b_2
import app.paymentsheet.edit.x_2

internal class RemovePaymentMethodCoroutine(
    private val interactor: x_2,
) {
    suspend operator fun invoke() {
        interactor.k.value = null
        interactor.h.value = b_2.Removing

        val cardDetails = interactor.i.value

        // The remove operation reports a failure as a nullable throwable.
        val failure = interactor.b(cardDetails)
        interactor.k.value = failure?.let { J_2.w(it) }
        interactor.h.value = b_2.Idle
    }
}
