/*
 * Each instance carries an integer tag, a target and an argument, and run() casts both objects to
 * the types that tag implies before calling into them. A tag that does not match the real types
 * fails with ClassCastException when run() executes.
 */
package Jf

import A2.A_2
import K2.o_2
import android.app.Activity
import android.util.LongSparseArray
import androidx.fragment.app.Q_2
import io.sentry.android.core.ActivityLifecycleIntegration
import kotlinx.coroutines.selects.SelectInstance
import t2.N_2
import w2.B_2

// Runs one of several posted actions, chosen by a, on target b with argument c.
class a_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    override fun run() {
        val arg = c
        val tgt = b
        when (a) {
            // Tag 0 is posted by b_2's timeout registration and completes the select with the c_2
            // clause.
            0 -> {
                (tgt as SelectInstance<*>).trySelect(arg as c_2, Unit)
            }
            1 -> {
                val holder = tgt as o_2
                B_2.a
                val outer = holder.b.`this$0`
                // The value is stored on the outer object first, and the queued A_2 task is built
                // from that stored field.
                outer.e0 = arg as N_2
                val runnableInner = A_2(outer.e0, 1)
                outer.l.e(25, runnableInner)
            }
            2 -> {
                ((tgt as androidx.fragment.app.e_2).a(arg as Q_2.c_2))
            }
            3 -> {
                val integration = tgt as ActivityLifecycleIntegration
                integration.l(integration.z.get(arg as Activity))
            }
            else -> {
                // Every tag other than 0 to 3 lands here.
                o0.a_2.b_2.a(tgt as o0.a_2, arg as LongSparseArray<*>)
            }
        }
    }
}
