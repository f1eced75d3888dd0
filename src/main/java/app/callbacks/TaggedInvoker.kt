/*
 * Runs one of several fixed actions on an untyped target, picked by the kind set at construction.
 * Each branch casts the target to the type it needs, so a kind paired with a target of another
 * type fails with ClassCastException when invoked, not when built. Branches either return a value
 * read from the target or run side effects and return Unit.
 */
package app.callbacks

/* Imports of the left-out kinds below:
import Qf.s0_2
import Qf.t0_2

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetContractV2
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
*/
import androidx.navigation.ActionOnlyNavDirections
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment

/**
 * Runs one of several fixed actions on [target], chosen by [kind].
 */
class TaggedInvoker(target: Any?, kind: Int) : Function0<Any?> {
    val kind: Int
    val target: Any?

    init {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        when (kind) {
            /* Left out: kinds 3 to 0 copy library internals (obfuscated Ee, Ed, Ce and Room's androidx.room.c_2).
            3 -> {
                val thisRef = target as Ee.p_2
                return thisRef.E
            }
            2 -> {
                val viewModel = target as Ed.i_2
                viewModel.f.l(null)
                return Unit
            }
            1 -> {
                val viewModel = target as Ce.q_2
                return viewModel.v
            }
            0 -> {
                // Only the cast runs here: a target of the wrong type throws, and otherwise the
                // call returns Unit with no other effect.
                target as androidx.room.c_2
                return Unit
            }
            */
            /* Left out: kinds 8, 7 and 6 copy stripe-android internals (address element, obfuscated vb, payment sheet's args).
            8 -> {
                val launcher =
                    ((target as AddressElementActivity).b.value as com.stripe.android.paymentsheet.addresselement.i_2).a
                val navController = launcher.a
                // The event is sent only when a is non-null and a.r() returns false; a null b
                // skips the send.
                if (navController != null && !navController.r()) {
                    val event = com.stripe.android.paymentsheet.addresselement.j_2.a_2.a
                    launcher.b?.invoke(event)
                }
                return Unit
            }
            7 -> {
                (target as vb.c_2).u(null)
                return Unit
            }
            6 -> {
                // requireNotNull throws IllegalArgumentException when u.value is null, so this
                // kind never returns null.
                val config =
                    (target as PaymentSheetActivity).u.value as PaymentSheetContractV2.a_2?
                return requireNotNull(config)
            }
            */
            5 -> {
                (target as AdvancedManageChargerFragment).navigateTo(ActionOnlyNavDirections(2131361921))
                return Unit
            }
            /* Left out: copies kotlinx.serialization internals (obfuscated Qf.s0_2, t0_2: a generated serializer's childSerializers).
            4 -> {
                val ref = target as s0_2
                // Falls back to t0_2.a both when b is null and when childSerializers() returns
                // null.
                val result = ref.b?.childSerializers()
                return result ?: t0_2.a
            }
            */
            /* Left out: kinds 9 to 12 copy library internals (stripe-android's Google Pay launcher and payment-sheet events; obfuscated qe, te, D9, xc).
            9 -> {
                return Ta.a_2.a_3.a(target as GooglePayPaymentMethodLauncherActivity)
            }
            10 -> {
                return (target as qe.e_2).e
            }
            11 -> {
                val event = app.paymentsheet.edit.W_2.g_2.a
                (target as Function1<Any?, Any?>).invoke(event)
                return Unit
            }
            12 -> {
                val fragment = target as te.o_2
                val dialog = fragment.w
                // w may be null; the two calls after it run whether or not a dismiss happened.
                dialog?.dismiss()
                fragment.k().r()
                D9.b_2.u(xc.i_2.a)
                return Unit
            }
            */
        }
        /* Left out: the other kinds' target (xe.f_2, obfuscated) is held by no file of the app; it copies library internals.
        // Every kind not matched above, including negatives and values from 13 up, ends here and
        // needs an xe.f_2 target.
        return (target as xe.f_2).D
        */
        throw IllegalArgumentException("TaggedInvoker has no kind $kind")
    }
}
