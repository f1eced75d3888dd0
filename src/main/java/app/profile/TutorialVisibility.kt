/*
 * Adapts UploadQueueRoute to an animated-visibility content lambda, rendering it with the held
 * TutorialState; the scope and incoming changed flags go unused, and 0 is passed instead.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.upload.UploadQueueRoute

class TutorialVisibility(
    val state: TutorialState,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        UploadQueueRoute(
            state,
            composer,
            0
        )
    }
}
