/*
 * Handles clicks for three unrelated targets, choosing the branch by the kind code fixed at
 * construction. Each branch casts the stored target to the type it expects, so pairing a target
 * with the wrong kind throws ClassCastException when the view is clicked.
 */
package ui.listeners

import androidx.lifecycle.lifecycleScope
import analytics.events.AnalyticsEvent
import android.view.View
import logging.plantLoggingTree
import com.elmetec.android.xealnfc.ui.lordeLia.LordeLiaFragment
import paymentsheet.injection.AuthenticationFactory

class SignInClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 is Stripe Android 3DS2's information-zone click handler: a library copy, left out.
            1 -> {
                val frag = target as LordeLiaFragment
                // Logs the social sign-in touch event before authentication starts.
                plantLoggingTree(AnalyticsEvent.LordeLiaScreenEvent.SocialSignInTouchEvent)
                val factory = frag.authenticateWithGoogle
                val scope = frag.lifecycleScope
                val act = frag.requireActivity()
                AuthenticationFactory.authenticate(factory, scope, act, frag.viewModel)
            }

            // Other kinds are Stripe Android 3DS2's challenge dismiss click: a library copy, left out.
            else -> Unit
        }
    }
}
