/*
 * Keeps the locals of the stop-charge success routine alive across its suspensions and restarts
 * that routine when resumed. invokeSuspend saves the incoming value and marks the label. It then
 * calls ChargingService.onStopChargeSuccess again with a null argument and this object, so the
 * routine picks up its saved request, options and label from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.charging.stop

import com.elmetec.android.xealnfc.domain.ChargingService
import model.ChargingSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(className = "com.elmetec.android.xealnfc.domain.ChargingService", sourceFile = "ChargingService.kt", lineNumbers = [120, 134, 136, 137, 140, 148], methodName = "onStopChargeSuccess")
class OnStopChargeSuccessContinuation(
    val service: ChargingService,
    completion: Continuation<in OnStopChargeSuccessContinuation>
) : ContinuationImpl(completion as Continuation<Any?>) {

    var firstResult: Any? = null
    var request: ChargingSession? = null
    var options: List<*>? = null
    var stepResult: Any? = null
    var stateLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw boxed value, which may hold a failure, for the routine to unwrap once it
        // resumes.
        this.stepResult = result.value
        // The sign bit tells the state machine that it is being resumed
        stateLabel = stateLabel or Int.MIN_VALUE
        return ChargingService.onStopChargeSuccess(service, null, this)
    }
}
