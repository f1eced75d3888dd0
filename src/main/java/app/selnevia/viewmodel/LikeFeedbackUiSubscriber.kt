/*
 * Plays the popup's reaction to a like. It disables the like button, pauses one fragment delay,
 * then hides the dislike button and subtitle while the like button ends activated. It returns
 * after all three animation jobs finish.
 */
package app.selnevia.viewmodel

import androidx.core.view.isVisible
import animation.animateView
import app.ui.binding.DialogSelneViaSessionBinding
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment
import kotlinx.coroutines.delay

class LikeFeedbackUiSubscriber(
    private val fragment: SelneViaSessionPopupFragment,
    private val binding: DialogSelneViaSessionBinding
) {

    suspend fun subscribe() {

        val likeButton = binding.btnLike
        fragment.disableButton(likeButton)

        // The pause lets the disabled state show before the animations start.
        delay(fragment.delayMillis)

        val dislikeButtonJob =
            binding.btnDislike.animateView(fragment.delayMillis, onEnd = { it.isVisible = false })

        val subtitleJob =
            binding.subtitleFeedback.animateView(fragment.delayMillis, onEnd = { it.isVisible = false })

        val likeButtonJob =
            likeButton.animateView(fragment.delayMillis, onEnd = { binding.btnLike.isActivated = true })

        val jobs = listOf(dislikeButtonJob, subtitleJob, likeButtonJob)

        // Wait for every animation to finish, one after another
        for (job in jobs) {
            // The jobs run at once, so joining them in order ends with the slowest.
            job.join()

        }
    }
}
