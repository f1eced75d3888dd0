/*
 * Chooses an image URL by screen density, then emits what fetching it on the repository's work
 * context returns.
 */
package ui.listeners

import Gb.b_2.d_2
import androidx.lifecycle.LiveDataScope
import com.stripe.android.stripe3ds2.views.b_2
import kotlinx.coroutines.withContext

/**
 * Emits the image loaded from the URL that best fits [densityDpi], falling back
 * to the first non-blank URL the image offers.
 */
internal fun imageLoadBlock(
    viewModel: b_2,
    image: d_2?,
    densityDpi: Int,
): suspend LiveDataScope<Any?>.() -> Unit = {
    val url = if (image != null) {
        // For example, 240 dpi picks b, 160 or less picks a, and 320 or more picks c.
        val preferred = when {
            densityDpi <= 160 -> image.a
            densityDpi >= 320 -> image.c
            else -> image.b
        }
        preferred?.takeIf { !it.isBlank() }
            ?: listOf(image.c, image.b, image.a).firstOrNull { !it.isNullOrBlank() }
    } else {
        // A null image still emits, with a null URL.
        null
    }
    val imageRepository = viewModel.d
    emit(withContext(imageRepository.workContext, ImageFetchTask(url, imageRepository, null)))
}
