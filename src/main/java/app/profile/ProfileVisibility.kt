/*
 * Adapts LogoutDialog to the content-lambda shape of an animated-visibility block, passing onEnter
 * and onExit through; the scope and incoming changed flags go unused, and 0 is passed instead.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

class ProfileVisibility(
    val onEnter: () -> Unit,
    val onExit: () -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        LogoutDialog(
            onEnter,
            onExit,
            composer,
            0
        )
    }
}
