/*
 * Renders one icon with the description it was built with. PasswordFieldSection creates a new
 * instance on each recomposition, so the icon follows the visibility flag.
 */
package app.password

import graphics.IconImage
import material.BackgroundLocationCoroutine
import runtime.Composer
import functions.SuspendFunction2

class HintTextContentComposable(private val icon: IconImage, private val description: String) : SuspendFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.isSkipping()) {
            BackgroundLocationCoroutine.icon(icon, description, null, 0L, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
