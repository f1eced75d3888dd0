/*
 * Plays the popup's reaction to a dislike. It disables the dislike button, waits one fragment
 * delay, then starts five animations: the like button and subtitle hide, the dislike button ends
 * activated, and the description and submit button of the report form appear. It returns only
 * after every animation job has completed.
 */
package app.selnevia.viewmodel

import androidx.core.view.isVisible
import animation.animateView
import app.ui.binding.DialogSelneViaSessionBinding
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment
import kotlinx.coroutines.delay

class DislikeFeedbackUiSubscriber(
    private val fragment: SelneViaSessionPopupFragment,
    private val binding: DialogSelneViaSessionBinding
) {

    suspend fun subscribe() {

        val dislikeButton = binding.btnDislike
        fragment.disableButton(dislikeButton)

        // The pause lets the disabled state show before anything moves.
        delay(fragment.delayMillis)

        val likeButtonJob =
            binding.btnLike.animateView(fragment.delayMillis, onEnd = { it.isVisible = false })

        val subtitleJob =
            binding.subtitleFeedback.animateView(fragment.delayMillis, onEnd = { it.isVisible = false })

        val dislikeButtonJob =
            dislikeButton.animateView(fragment.delayMillis, onEnd = { binding.btnDislike.isActivated = true })

        // The report form starts only after the buttons have faded
        val descriptionJob =
            binding.description.animateView(fragment.delayMillis, fragment.delayMillis, onEnd = { it.isVisible = true })

        // Both report form views get the delay passed as a second argument, unlike the three
        // button and subtitle animations.
        val submitButtonJob =
            binding.bugReportSubmit.animateView(fragment.delayMillis, fragment.delayMillis, onEnd = { it.isVisible = true })

        val jobs = listOf(likeButtonJob, subtitleJob, dislikeButtonJob, descriptionJob, submitButtonJob)

        // Wait for every animation to finish, one after another
        for (job in jobs) {
            // All jobs are already started, so joining in order only waits for the slowest one.
            job.join()

        }
    }
}
