package ui.listeners

import com.stripe.android.stripe3ds2.views.b_2
import kotlinx.coroutines.CoroutineScope

/**
 * Block launched when the challenge view model is created.
 */
internal fun viewModelInitBlock(viewModel: b_2): suspend CoroutineScope.() -> Unit = {
    viewModel.b.b()
}
