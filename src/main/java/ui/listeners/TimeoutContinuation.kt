package ui.listeners

import androidx.lifecycle.LiveDataScope
import com.stripe.android.stripe3ds2.views.b_2
import kotlinx.coroutines.flow.first

/**
 * Emits once the view model's timeout flow first reports `true`.
 */
internal fun timeoutBlock(viewModel: b_2): suspend LiveDataScope<Boolean>.() -> Unit = {
    emit(viewModel.b.a().first { it })
}
