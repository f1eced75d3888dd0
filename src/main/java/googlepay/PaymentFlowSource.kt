/*
 * Exposes a single Flow of unspecified element type for collectors.
 */
package googlepay

import kotlinx.coroutines.flow.Flow

interface PaymentFlowSource {
    val flow: Flow<*>
}
