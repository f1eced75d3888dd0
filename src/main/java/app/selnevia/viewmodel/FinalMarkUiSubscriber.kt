/*
 * Plays the final feedback state of the popup. It starts six animations that all take the
 * fragment's delay value: the dislike button, subtitle, description and submit button are hidden,
 * and the final mark icon and end text appear. Nothing is disabled or delayed first, and subscribe
 * returns once every job has been joined.
 */
package app.selnevia.viewmodel

import androidx.core.view.isVisible
import animation.animateView
import app.ui.binding.DialogSelneViaSessionBinding
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment

class FinalMarkUiSubscriber(
    val binding: DialogSelneViaSessionBinding,
    private val fragment: SelneViaSessionPopupFragment
) {
    suspend fun subscribe() {
        val dislikeButton = binding.btnDislike
        val subtitle = binding.subtitleFeedback
        val finalMarkIcon = binding.iconFinalMark
        val endFeedbackText = binding.textEndFeedback
        val description = binding.description
        val submitButton = binding.bugReportSubmit

        val jobs = listOf(
            dislikeButton.animateView(fragment.delayMillis, onEnd = { it.isVisible = false }),
            subtitle.animateView(fragment.delayMillis, onEnd = { it.isVisible = false }),
            finalMarkIcon.animateView(fragment.delayMillis, onEnd = { it.isVisible = true }),
            endFeedbackText.animateView(fragment.delayMillis, onEnd = { it.isVisible = true }),
            description.animateView(fragment.delayMillis, onEnd = { it.isVisible = false }),
            submitButton.animateView(fragment.delayMillis, onEnd = { binding.bugReportSubmit.isVisible = false })
        )

        // Wait for every animation to finish, one after another
        for (job in jobs) {
            // All six jobs are started when the list is built, so this loop waits for the longest
            // one.
            job.join()

        }
    }
}
