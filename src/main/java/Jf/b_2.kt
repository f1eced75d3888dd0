/*
 * Registers a timeout clause for a select. invoke receives the c_2 holding the delay in
 * milliseconds and the select instance. It then either selects during registration or has the
 * context's scheduler post an a_2 with tag 0 after the delay.
 */
package Jf

import Bf.S_2
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

class b_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    k_2(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    // Selects at once for a non-positive timeout, otherwise schedules the selection after the delay.
    override fun invoke(clause: Any?, instance: Any?, param: Any?): Any? {
        val timeout = clause as c_2
        val select = instance as SelectInstance<*>
        val timeMillis = timeout.a
        if (timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
        } else {
            val action = a_2(0, select, timeout)
            val implementation = select as SelectImplementation<*>
            val context = implementation.context
            // The scheduler gets the delay, the tag-0 action and the context, and its result is
            // kept on the select in field c.
            implementation.c = S_2.d(context).w0(timeMillis, action, context)
        }
        return Unit
    }

    companion object {
        /**
         * One shared instance describing c_2's register function, with arity 3 matching invoke's
         * three parameters.
         */
        @JvmField
        val a = b_2(
            3,
            c_2::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}
