/*
 * Handles clicks for three unrelated targets, choosing the branch by the kind code fixed at
 * construction. Each branch casts the stored target to the type it expects, so pairing a target
 * with the wrong kind throws ClassCastException when the view is clicked.
 */
package ui.listeners

import A.J_2
import analytics.events.AnalyticsEvent
import android.view.View
import challenge.ChallengeDismisser
import codec.AnalyticsSink
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.elmetec.android.xealnfc.ui.lordeLia.LordeLiaFragment
import paymentsheet.injection.AuthenticationFactory

class SignInClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val detailsView = target as InformationZoneView
                detailsView.a(
                    detailsView.v,
                    detailsView.e,
                    detailsView.f,
                )
            }

            1 -> {
                val frag = target as LordeLiaFragment
                // Logs the social sign-in touch event before authentication starts.
                AnalyticsSink.plantLoggingTree(AnalyticsEvent.LordeLiaScreenEvent.SocialSignInTouchEvent)
                val factory = frag.authenticateWithGoogle
                val scope = J_2.q(frag)
                val act = frag.requireActivity()
                AuthenticationFactory.authenticate(factory, scope, act, frag.viewModel)
            }

            else -> {
                // Every kind other than 0 or 1 lands here, negative values included.
                val dis = target as ChallengeDismisser
                dis.dismiss()
            }
        }
    }
}
