/*
 * Renders a message as body-styled app text with semantics properties, as a lambda object that the
 * Compose runtime calls with its composer and change flags.
 */
package app.dpo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.vehicleinfo.ModeArgFunction

class MessageComposable(
    private val message: String,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // It draws unless the flags mark the input unchanged and the composer is skipping; in that
        // case the whole group is skipped and the earlier output stays.
        if ((changed and 3) != 2 || !composer.skipping) {
            composer.startReplaceGroup(5004770)
            // The properties are cached and rebuilt only when message differs from the last
            // composition.
            val properties = composer.cache(composer.changed(message)) { ModeArgFunction(message, 1) }
            composer.endReplaceGroup()
            AppText(
                text = message,
                modifier = Modifier.semantics(mergeDescendants = false, properties = properties),
                color = AppColors.text,
                style = AppTypography.body,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
