/*
 * Gives each peripheral its own coroutine scope: the SupervisorJob keeps one failed child from
 * cancelling its siblings, and the coroutine name carries the identifier.
 */
package app.ble.peripheral

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

abstract class BasePeripheral internal constructor(identifier: String) : BleHomeUiStep {
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + PeripheralExceptionHandler(CoroutineExceptionHandler) + CoroutineName("Kable/Peripheral/$identifier")
    )
}
