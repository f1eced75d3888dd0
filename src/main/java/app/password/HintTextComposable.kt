/*
 * Renders one icon with an accessibility description as the body of a composable lambda, using the
 * icon and text captured at construction.
 */
package app.password

import graphics.IconImage
import material.BackgroundLocationCoroutine
import runtime.Composer
import functions.SuspendFunction2

class HintTextComposable(private val icon: IconImage, private val description: String) : SuspendFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 3) != 2 || !composer.isSkipping()) {
            // Icon and description are fixed when the object is built, so showing a different
            // state needs a new instance.
            BackgroundLocationCoroutine.icon(icon, description, null, 0L, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
