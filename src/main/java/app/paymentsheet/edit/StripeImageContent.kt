/*
 * Wraps a composable lambda as a function object that either skips its group or runs the lambda.
 */
package app.paymentsheet.edit

import F.m_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class StripeImageContent(
    private val content: ComposableLambda,
) : (m_2, Composer, Int) -> Unit {
    override fun invoke(scope: m_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(composer, 6)
        }
    }
}
