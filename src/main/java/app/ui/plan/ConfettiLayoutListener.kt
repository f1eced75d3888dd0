/*
 * Starts a one-shot confetti burst after the dashboard view is laid out. The listener detaches
 * itself on its first layout callback. It then checks and sets the fragment's confettiStarted
 * flag, so the burst runs at most once per fragment, and configures and starts the particle system
 * on the binding's confetti view.
 */
package app.ui.plan

import android.graphics.Color
import android.view.View
import app.ui.binding.DashboardBinding
import com.elmetec.android.xealnfc.ui.managePlan.ManagePlanFragment
import nl.dionsegijn.konfetti.KonfettiView

class ConfettiLayoutListener(
    val fragment: ManagePlanFragment, val binding: DashboardBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        // The listener is removed before the flag check, so later layout passes never call back
        // into it, even when the confetti has already run.
        v.removeOnLayoutChangeListener(this)
        if (fragment.confettiStarted) {
            return
        }
        fragment.confettiStarted = true
        val viewKonfetti: KonfettiView = binding.confettiView
        Wf.b_2(viewKonfetti).apply {
            c = intArrayOf(Color.parseColor("#605DFF"))
            b.apply {
                a = Math.toRadians(0.0)
                b = Math.toRadians(359.0)
            }
            d()
            f.apply {
                a = true
                b = 2000L
            }
            a(Zf.b_2.b_3.a)
            b(Zf.c_2(12))
            // emit from a point horizontally centered on the view, above its top edge
            a.apply {
                a = viewKonfetti.x + viewKonfetti.width / 2
                // The integer division happens before the cast, so a view height of 10 gives -2f,
                // not -2.5f.
                b = (-viewKonfetti.height / 4).toFloat()
            }
            c()
        }
    }
}
