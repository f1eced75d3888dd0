/*
 * Keeps the suspended state of viewModel.checkFwUpdateAvailable, which is the saved firmware
 * state, serial number, current version and a resume label. Resuming stores the result and calls
 * that function again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fwupdate

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckFwUpdateAvailableContinuation(val viewModel: FwUpdateAvailabilityViewModel, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var firmwareState: Any? = null
    var serialNumber: String? = null
    var currentFwVersion: String? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Integer.MIN_VALUE
        return viewModel.checkFwUpdateAvailable(null, this)
    }
}
