package app.gethelp

import Z.Composer
import app.util.CommonUtils
import m1.DialogProperties
import app.panel.status.OneButtonDialog
import y.AnimatedVisibilityScope

/**
 * Dialog body for an animated-visibility slot; the single button only calls onDismiss, so closing
 * is left to the caller.
 */
internal class GetHelpCardContent(private val onDismiss: () -> Unit) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        OneButtonDialog(
            title = CommonUtils.getStringResource(composer, 2132018811),
            message = CommonUtils.getStringResource(composer, 2132018983),
            buttonText = CommonUtils.getStringResource(composer, 2132017383),
            dialogProperties = DialogProperties(true, true, false),
            dialogOverBannerOffset = null,
            onButtonClick = onDismiss,
            testTag = null,
            composer = composer,
            changed = 3072,
            extra = 80
        )
    }
}
