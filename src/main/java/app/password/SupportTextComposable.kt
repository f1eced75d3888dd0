/*
 * Draws one icon labelled with its stored description, and skips drawing when the composer reports
 * no change. PasswordVisibilityIcon uses it as the content inside its button.
 */
package app.password

import graphics.IconImage
import material.BackgroundLocationCoroutine
import runtime.Composer
import functions.SuspendFunction2

class SupportTextComposable(private val icon: IconImage, private val description: String) : SuspendFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.isSkipping()) {
            BackgroundLocationCoroutine.icon(icon, description, null, 0L, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
