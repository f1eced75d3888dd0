/*
 * Dispatches one call on the kind fixed at construction. Kind 0 forwards the captured string, the
 * captured flag and the argument, cast to DefaultScenarioContext, to
 * DriverStopChargeScenario.isBleConnectable and returns its result. Any other kind treats the
 * argument as a card id and the captured value as a PaymentSelectFragment, collects navigation
 * arguments and navigates to the manage-payment destination.
 */
package admin

import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.DriverStopChargeScenario
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment

/**
 * Single-argument lambdas that capture a value and a flag; [kind] selects which one runs.
 */
class ScenarioBoundMapper(
    private val kind: Int,
    private val boundArg: Any?,
    private val boundFlag: Boolean,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> DriverStopChargeScenario.isBleConnectable(boundArg as String, boundFlag, p1 as DefaultScenarioContext)
        else -> {
            val cardId = p1 as String
            val fragment = boundArg as PaymentSelectFragment
            val fromPaymentFailed = fragment.getViewModel().paymentStatus.isFailed()
            val bundle = E1.b_2.a(
                "fromSignUp" to fragment.addCardFromSignUp,
                "KEY_HIDE_CONFIRM_PHONE_AFTER_SIGN_UP" to boundFlag,
                "fromPaymentFailed" to fromPaymentFailed,
            )
            // An empty card id leaves ACTIVE_CARD_ID out of the arguments.
            if (cardId.length > 0) {
                bundle.putString("ACTIVE_CARD_ID", cardId)
            }
            D3.m_2.k(fragment).m(R.id.action_payment_select_fragment_to_manage_payment_fragment, bundle, null)
            Unit
        }
    }
}
