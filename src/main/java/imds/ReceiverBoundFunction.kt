/*
 * Wraps one of two bound targets as a one-argument function: the general constructor makes kind 0,
 * which starts the receiver's suspending load, and the second constructor makes kind 1, bound to
 * removePaymentMethod on a q0_2 receiver.
 */
package imds

import Za.q0_2

import com.stripe.android.model.PaymentMethod

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference bound to a receiver; [kind] selects which target is called.
 */
class ReceiverBoundFunction : FunctionReferenceImpl, Function1<Any?, Any?> {
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        // Kind is 0 whatever arity, owner or name is passed, so invoke always treats the receiver
        // as an ImdsValueLoader.
        kind = 0
    }

    constructor(receiver: Any?) : super(
        1,
        receiver,
        q0_2::class.java,
        "removePaymentMethod",
        "removePaymentMethod(Lcom/stripe/android/model/PaymentMethod;)V",
        0
    ) {
        kind = 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val loader = receiver as ImdsValueLoader
            // Runs the suspending target with the caller's continuation.
            loader::load.startCoroutineUninterceptedOrReturn(arg as Continuation<Any?>)
        }
        else -> {
            (receiver as q0_2).removePaymentMethod(arg as PaymentMethod)
            Unit
        }
    }
}
