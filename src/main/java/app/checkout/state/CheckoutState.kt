/*
 * Holds checkout inputs; only config, testMode, screenFlow and paymentStateFlow become readable
 * properties, while the other flow arguments are plain constructor parameters.
 */
package app.checkout.state

import app.action.ErrorKind
import app.compose.content.ContentState
import Ef.Z_2
import Ef.l0_2
import Ef.m0_2
import state.StateHolder

class CheckoutState(
    val config: ErrorKind,
    val testMode: Boolean,
    currentScreenFlow: StateHolder<ContentState?>,
    buttonsEnabledFlow: StateHolder<Boolean>,
    val screenFlow: l0_2<ContentState?>?,
    selectionFlow: Z_2<*>,
    customPrimaryButtonUiStateFlow: m0_2<*>,
    cvcCompleteFlow: m0_2<Boolean>,
    val paymentStateFlow: (() -> Unit)?
)
